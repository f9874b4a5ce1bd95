/*
 * Paths are built once, when the class loads, from the external storage root. The WhatsApp paths
 * point into its Media tree, and the rest point into the app's own WhatsDelete folder. The two
 * helpers format a time stamp for display and make a quick blur.
 */
package com.developer.whatsdelete.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Folders watched and written by the recovery services, and small helpers of the delete screens.
 */
public class Constants {
    private static final String WHATSAPP_MEDIA = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "WhatsApp" + File.separator + "Media" + File.separator;

    // WhatsApp media folders; each ends in a separator because the observers append file names.
    public static final String WHATSAPP_MEDIA_PATH_IMAGES = WHATSAPP_MEDIA + "WhatsApp Images" + File.separator;
    public static final String WHATSAPP_MEDIA_PATH_VIDEOS = WHATSAPP_MEDIA + "WhatsApp Video" + File.separator;
    public static final String WHATSAPP_MEDIA_PATH_DOCUMENTS = WHATSAPP_MEDIA + "WhatsApp Documents" + File.separator;
    public static final String WHATSAPP_MEDIA_PATH_VOICE = WHATSAPP_MEDIA + "WhatsApp Voice Notes" + File.separator;
    public static final String WHATSAPP_MEDIA_PATH_GIF = WHATSAPP_MEDIA + "WhatsApp Animated Gifs" + File.separator;
    public static final String WHATSAPP_MEDIA_PATH_AUDIO = WHATSAPP_MEDIA + "WhatsApp Audio" + File.separator;

    private static final String APP_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "WhatsDelete" + File.separator;
    // Flat copy of every watched media file, hidden from the gallery.
    public static final String MEDIA_BACKUP_PATH = APP_FOLDER + ".backup" + File.separator;
    // Recovered media: backups of files that were deleted from the WhatsApp folders.
    public static final String MEDIA_DELETED = APP_FOLDER + "Deleted Media";

    /**
     * Takes milliseconds since the epoch and formats them with a 12-hour clock, an AM/PM marker
     * and a month abbreviation in the device locale. A new SimpleDateFormat is made on each call,
     * so callers on different threads never share a formatter.
     */
    public static String getActualTimeFromTimeStamp(long timeStamp) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date(timeStamp));
    }

    /**
     * Blurs by scaling the picture down and back up with filtering.
     */
    public static Bitmap instantBlurBitmap(Bitmap bitmap, Context context) {
        // A null bitmap returns null.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Width and height are divided by 8, with a floor of 1 so images under 8 px still give a
        // valid size. For example, 800x600 becomes 100x75 and then goes back to 800x600, while 5x5
        // becomes 1x1.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 8), Math.max(1, height / 8), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
