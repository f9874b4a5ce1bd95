/*
 * Runs when its alarm broadcast arrives: it scans the status directory for .jpg files modified
 * within the window chosen by the saved radio position (3, 6, 12 or 24 hours). If image
 * notifications are enabled and at least one file matched, it posts a notification through
 * NotificationValue with the newest .jpg from the last 24 hours and the match count. The static
 * helpers lastFileModified and is24Hour pick that newest image. ImageObserver is a ContentObserver
 * that, on a media change, reads the newest MediaStore image via readFromMediaStore (wrapped in a
 * TargetFile) and posts its own big-picture notification that opens ImagePreview.
 */
package whatsappstatus.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.developer.whatsdelete.activity.ImagePreview;
import com.facebook.FacebookSdk;
import com.livideo.whatsweb.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import whatsappstatus.AppUtils;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.helper.NotificationValue;
import whatsappstatus.mediatracker.TrackerConstant;

public class MyAppAlarmReceiver extends BroadcastReceiver {
    MediaPreferences mediaPreferences;
    Handler handler;
    ImageObserver imageObserver;

    public MyAppAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context,  Intent intent) {
        // The preference reader, handler and observer are created again on every broadcast, so no
        // state carries over between alarms.
        mediaPreferences = new MediaPreferences(context);
        handler = new Handler();
        imageObserver = new ImageObserver(handler);
        System.out.println("MyAppAlarmReceiver.onReceive");

        ArrayList<File> recentImages = new ArrayList<>();

        File[] listFiles = new File(AppUtils.WHATSAPP_STATUS_DIR).listFiles();

        // listFiles returns null when the directory is missing or unreadable; in that case nothing
        // is collected and no notification is posted.
        if (listFiles != null) {
            System.out.println("1100 logs check service 1");

            // Collect status images modified within the selected interval
            for (File file : listFiles) {
                // Only lowercase ".jpg" paths count here, while lastFileModified also accepts
                // ".JPG".
                if (file.exists() && file.getAbsolutePath().endsWith(".jpg")) {
                    // A fresh Calendar is taken for each file, so the cutoff is always measured
                    // back from the current time; reusing one instance would push the cutoff back
                    // by the interval for every file.
                    Calendar calendar = Calendar.getInstance();

                    System.out.println("MyAppAlarmReceiver.onReceive pos "+mediaPreferences.getSelectedRadioPosition());
                    // The switch has no default branch, so a saved position outside 0–3 collects
                    // nothing and no notification follows. For example, with position 1 at 18:00
                    // the cutoff is 12:00: a file modified at 13:00 is counted and one modified at
                    // 11:00 is not.
                    switch (mediaPreferences.getSelectedRadioPosition()) {
                        case 0:
                            calendar.add(Calendar.HOUR, -3);
                            Date time = calendar.getTime();
                            Date fileTime = new Date(file.lastModified());
                            if (fileTime.after(time)) {
                                recentImages.add(file);
                            }
                            break;
                        case 1:
                            calendar.add(Calendar.HOUR, -6);
                            Date time1 = calendar.getTime();
                            Date fileTime1 = new Date(file.lastModified());
                            if (fileTime1.after(time1)) {
                                recentImages.add(file);
                            }
                            break;
                        case 2:
                            calendar.add(Calendar.HOUR, -12);
                            Date time2 = calendar.getTime();
                            Date fileTime2 = new Date(file.lastModified());
                            if (fileTime2.after(time2)) {
                                recentImages.add(file);
                            }
                            break;
                        case 3:
                            calendar.add(Calendar.HOUR, -24);
                            Date time3 = calendar.getTime();
                            Date fileTime3 = new Date(file.lastModified());
                            if (fileTime3.after(time3)) {
                                recentImages.add(file);
                            }
                            break;
                    }

                }
            }

            Log.d("NotificationTimer", "1100 logs check service 1 setting noti  "+mediaPreferences.getSettingImage());

                // Both the user's image setting and at least one match inside the chosen window
                // are required before anything is shown.
                if (mediaPreferences.getSettingImage()&&recentImages.size()>0) {

                    System.out.println("1100 logs check service 1 final size "+recentImages.size());
                    // The preview image comes from a fixed 24-hour window, independent of the
                    // selected interval, while the count passed along comes from the selected
                    // window.
                    File newestImage = lastFileModified(AppUtils.WHATSAPP_STATUS_DIR);
                    Bitmap bitmap = BitmapFactory.decodeFile(newestImage.getAbsolutePath());
                    NotificationValue.show_new_Notification(context, bitmap, newestImage.getPath(),recentImages.size());
                }
        }


    }

    private TargetFile readFromMediaStore(Context context, Uri uri) {
        // Sorting by DATE_ADDED descending makes the first row the most recently added image, and
        // only that row is read.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        TargetFile targetFile = null;
        if (cursor.moveToNext()) {
            // The path comes from the "_data" column and the type from "mime_type";
            // getColumnIndexOrThrow throws if either column is absent. The result stays null when
            // the query returns no rows.
            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            String type = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
            targetFile = new TargetFile(new File(path), type);
        }
        cursor.close();
        return targetFile;
    }

    /**
     * Inner class, so it reads the enclosing receiver's mediaPreferences and readFromMediaStore.
     */
    private class ImageObserver extends ContentObserver {
        ImageObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
                try {
                    if (mediaPreferences.getSettingImage()) {
                        TargetFile targetFile = readFromMediaStore(FacebookSdk.getApplicationContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        String path = targetFile.file.getPath();
                        // Only images whose path contains this literal go on to trigger a
                        // notification; other media changes are ignored.
                        if (path.contains("WhatsApp")) {
                            String name = targetFile.file.getName();
                            Bitmap preview = TrackerConstant.ImageUtils.getInstance().getCompressedBitmap(targetFile.file.getPath());
                            // Stores the newest image path in preferences before the notification
                            // is built.
                            mediaPreferences.setMediaPath(targetFile.file.getPath());
                            Intent intent = new Intent(FacebookSdk.getApplicationContext(), ImagePreview.class);
                            intent.addCategory(FacebookSdk.getApplicationContext().getPackageName());
                            intent.putExtra("bucketName", targetFile.file.getPath());
                            intent.putExtra("fileuri", targetFile.file.getPath());
                            intent.putExtra("noti_boolean", true);
                            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                            // refreshes its extras, so tapping always opens the latest path.
                            PendingIntent contentIntent = PendingIntent.getActivity(FacebookSdk.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                            bigPictureStyle.bigPicture(preview);
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(FacebookSdk.getApplicationContext())
                                    .setAutoCancel(true)
                                    .setContentIntent(contentIntent)
                                    .setContentTitle(name)
                                    .setContentText("Touch to view");
                            builder.setStyle(bigPictureStyle).build();
                            // The small icon is chosen by API level, with Lollipop as the dividing
                            // line.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder.setSmallIcon(R.drawable.status_app_icon);
                            } else {
                                builder.setSmallIcon(R.drawable.app_icon);
                            }
                            NotificationManager notificationManager = (NotificationManager) FacebookSdk.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                            // Notification id 0 makes each new image replace the previous
                            // notification rather than stack.
                            notificationManager.notify(0, builder.build());
                        }
                    }
                } catch (Exception e) {
                }
        }
    }

    /**
     * Pairs an image file with the MIME type read from MediaStore.
     */
    private class TargetFile {
        private File file;
        private String type;

        TargetFile(File file, String type) {
            this.file = file;
            this.type = type;
        }

        public String getType() {
            return this.type;
        }

        public File getFile() {
            return this.file;
        }
    }

    /**
     * Scans AppUtils.WHATSAPP_STATUS_DIR for .jpg or .JPG files modified within the last 24 hours,
     * then returns the one with the latest modification time.
     */
    public static File lastFileModified(String dir) {
        File statusDir = new File(AppUtils.WHATSAPP_STATUS_DIR);
        File[] files = statusDir.listFiles();

        ArrayList<File> recentJpgs = new ArrayList<>();

        if (files != null) {
            for (File file : files) {
                if (is24Hour(file)) {
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG")) {
                        // The contains check skips a File equal to one already listed.
                        if (!recentJpgs.contains(file)) {
                            recentJpgs.add(file);
                        }
                    }
                }
            }
            System.out.println("my in file size112a " + recentJpgs.size());
        }

        // Starting at Long.MIN_VALUE lets the first candidate always win the first comparison. The
        // strict > keeps the earlier-listed file on a tie.
        long lastMod = Long.MIN_VALUE;
        File choice = null;
        for (File file : recentJpgs) {
            if (file.lastModified() > lastMod) {
                choice = file;
                lastMod = file.lastModified();

                System.out.println("my in file size112b " + lastMod);
            }
        }
        System.out.println("my in file size112c " + choice.length());
        return choice;
    }

    /**
     * Returns true only when the file's modification time is strictly after now minus 24 hours.
     * For example, at 10:00 the cutoff is 10:00 the previous day. A missing file reports
     * lastModified 0 and so returns false.
     */
    public static boolean is24Hour(File file) {
        Date currentTime = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentTime);
        cal.add(Calendar.HOUR, -24);
        Date predefineTime = cal.getTime();

        Date fileTime = new Date(file.lastModified());
        if (fileTime.after(predefineTime)) {
            return true;
        } else {
            return false;
        }
    }
}
