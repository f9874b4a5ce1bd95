/*
 * Shared constants and static helpers for the media screens. It defines integer kind codes for
 * received files (1 to 9) and sent files (10 to 14), and a folder path under external storage for
 * each kind. It also has helpers that format byte sizes, wrap files as MediaData, request a media
 * rescan, share, open and recursively delete files. Every field is static final, and the paths are
 * fixed when the class is first loaded.
 */
package dalvoNor.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import whatsappstatus.helper.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanerUtils {


    /**
     * Received-kind codes 1 to 9. The screens, fragments and receivers refer to them through these
     * constants.
     */
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static final int AUDIO = 3;
    public static final int VOICE = 4;
    public static final int DOC = 5;
    public static final int DATABASE = 6;
    public static final int GIF = 7;
    public static final int PROFILEPIC = 8;
    public static final int WALLPAPER = 9;

    /**
     * Sent-kind codes are not in the same order as their received counterparts (GIFSEND is 10,
     * IMAGESEND 12). They never overlap 1 to 9, so a single switch on a result code can tell sent
     * results from received ones.
     */
    public static final int IMAGESEND = 12;
    public static final int VIDEOSEND = 11;
    public static final int GIFSEND = 10;
    public static final int AUDIOSEND = 13;
    public static final int DOCSEND = 14;


    /**
     * Each path joins the external-storage root read once at class load with a fixed suffix. Every
     * sent path is its received folder plus "/Sent", so the sent folder sits inside the received
     * one.
     */
    public static final String IMAGEPATH = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Images");
    public static final String IMAGESENDPATH = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Images/Sent");

    public static final String VIDEOPATH = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Video");
    public static final String VIDEOSENDPATH = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Video/Sent");

    public static final String AUDIOPATH = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Audio");
    public static final String AUDIOPATHSEND = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Audio/Sent");

    public static final String VOICEPATH = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Voice Notes");

    public static final String DOCUMENTSPATH = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Documents");
    public static final String DOCUMENTSENDPATH = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Documents/Sent");

    public static final String DATABASEPATH = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Databases");

    public static final String GIFSPATH = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Animated Gifs");
    public static final String GIFSENDPATH = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Animated Gifs/Sent");

    public static final String PROFILEPICPATH = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Profile Photos");
    public static final String WALLPAPERPATH = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WallPaper");


    public static final long EVENT_SELECTION_STARTED = 9999;
    public static final long EVENT_SELECTION_CLEARED = 8888;
    public static final long EVENT_FILES_DELETED = 9001;



    // Whole-unit size (no decimals) with thousands separators and a KB/MB/GB suffix.
    public static String formatSize(long size) {
        String suffix = null;

        // Each step divides by 1024 using integer division, which drops the remainder. For
        // example, 1,500,000 bytes becomes 1464 KB, which is still at least 1024, so it then
        // becomes 1 MB.
        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
                if (size >= 1024) {
                    suffix = "GB";
                    size /= 1024;
                }
            }
        }

        StringBuilder result = new StringBuilder(Long.toString(size));

        // Commas are inserted every three digits, working from the right, so each insertion leaves
        // the positions further left valid. For example, 1023 has length 4, so delimPoint is 1 and
        // the result is "1,023"; numbers below 1000 get no comma.
        int delimPoint = result.length() - 3;
        while (delimPoint > 0) {
            result.insert(delimPoint, ',');
            delimPoint -= 3;
        }


        // Sizes under 1024 bytes carry no unit; for example, 512 returns "512".
        if (suffix != null) result.append(" " + suffix);
        return result.toString();
    }


    /**
     * Sums into a primitive long, so an empty list gives 0. Each element is unboxed, and a null
     * entry throws NullPointerException.
     */
    public static Long getFileSize(ArrayList<Long> sizes) {
        long total = 0;
        for (Long size : sizes) {
            total += size;
        }
        return total;
    }


    /**
     * key_id is the file's index in the list, the date is the lastModified milliseconds as text,
     * the size comes from formatSize, and the tag is empty. If any step throws, the exception is
     * printed and the items built so far are returned.
     */
    public static List<MediaData> getAllGalleryImages(ArrayList<File> listFile) {
        List<MediaData> imageArrayList = new ArrayList<>();

        try {
            for(int i=0;i<listFile.size();i++){
                MediaData imageModel1 = new MediaData();
                imageModel1.setKey_id(i);
                imageModel1.setName(listFile.get(i).getName());
                imageModel1.setPath(listFile.get(i).getPath());
                imageModel1.setFileSize(formatSize(listFile.get(i).length()));
                imageModel1.setDate(String.valueOf(listFile.get(i).lastModified()));
                imageModel1.setTag("");
                imageArrayList.add(imageModel1);
            }
        } catch (Exception e) {  System.out.println("exception is pick data "+e.getMessage());
           e.printStackTrace();
        }
        return imageArrayList;
    }




    /**
     * Only asks the media scanner to rescan the file's absolute path, with no MIME hint, and
     * deletes nothing itself. The completion callback is empty, so this method returns before the
     * scan finishes.
     */
    public static void deleteFileScanMedia(final Context context, final File file) {
        MediaScannerConnection.scanFile(context, new String[]{
                        file.getAbsolutePath()
                }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }




    /**
     * Builds one ACTION_SEND_MULTIPLE intent of type image/jpeg that carries the subject, the text
     * and one Uri.fromFile per path. It then shows a chooser titled "Send mail...".
     */
    public static void share(Context ctx,String subject,String text,
                             List<String> imageList){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sharingIntent.setType("image/jpeg");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        ArrayList<Uri> files = new ArrayList<Uri>();

        for(String path : imageList) {
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            files.add(uri);
        }
        sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        ctx.startActivity(Intent.createChooser(sharingIntent, "Send mail..."));


    }


    /**
     * From Android N (API 24), the file is exposed through FileProvider using the authority
     * package name plus ".provider", with a read grant. Older versions pass a plain file Uri
     * instead. The MIME type comes from getMimeType and may be null.
     */
    public static void openFile(String url,Context activity) {
        File file = new File(url);
        String mimeType = getMimeType(url);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FileProvider.getUriForFile throws IllegalArgumentException for a path the
                // provider does not cover; that exception is not caught below.
                intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file), mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
                return;
            }
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setDataAndType(uri, mimeType);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Oops! No Applications found to open this", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the extension from the URL and looks it up in MimeTypeMap; for example, "a.pdf" gives
     * "application/pdf". It returns null when the extension is missing or has no mapping.
     */
    public static String getMimeType(String url) {
        String mimeType = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }



    /**
     * Deletes each entry recursively, starting from its absolute form.
     */
    public static void deleteFolders(ArrayList<File> folders) {
        for (File folder : folders) {
            deleteFolder(folder.getAbsoluteFile());
        }
    }

    /**
     * Works depth-first, removing children before their parent, because File.delete() fails on a
     * non-empty directory. Plain files skip the loop and are deleted directly. A null result from
     * listFiles is skipped, and every delete() result is ignored, so a partial failure leaves
     * files behind without any signal.
     */
    public static void deleteFolder(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFolder(child);
                }
            }
        }
        file.delete();
    }
}
