/*
 * Builds and posts the two scan-result notifications: one reports how many new files arrived, the
 * other how many bytes were added. Each method builds a custom RemoteViews layout whose title text
 * depends on a stored period choice (0, 1 or 2). It creates the notification channel on Android O
 * and later, then posts under a fixed id, so a newer notice replaces the older one of the same
 * kind. The two receivers call these methods after comparing a fresh scan with the stored previous
 * totals. formatSize turns the byte total into a short, comma-grouped string for the second
 * notification.
 */
package noti;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.developer.whatsdelete.utils.FirebaseUtils;
import com.livideo.whatsweb.app.AppPreference;
import com.livideo.whatsweb.app.R;

import receiver.SettingNotiActivity;

import dalvoNor.activity.Cleaner_WhatsApp;

public class ShowNotification {
    /**
     * Both methods use this name and the description below when they create the shared channel, so
     * both notification kinds fall under one entry in the system settings.
     */
    private static String CHANNEL_NAME = "WhatsAppStatus Downloader";
    private static String NOTIFICATION_CHANNEL_DISCRIPTION = "WhatsAppStatus Downloader Notification";



    /**
     * latestFiles is shown as the number of new files; AlarmManagerBroadCastReceiver passes only a
     * positive difference between two scans.
     */
    public static void show_new_Notification(Context context, int latestFiles)
    {

        System.out.println("LocalHost 00003 ");

        AppPreference preference = new AppPreference(context);
        Intent notificationIntent = new Intent(context, Cleaner_WhatsApp.class);
        final Intent settingsIntent = new Intent(context, SettingNotiActivity.class);
        // This opens SettingNotiActivity from the layout's R.id.setting view. It uses request code
        // 0 like the content intent, but PendingIntents for different components stay separate.
        PendingIntent settingsPendingIntent = PendingIntent.getActivity(context, 0, settingsIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        System.out.println("LocalHost 00004 ");


        // These extras let Cleaner_WhatsApp tell that it was opened from this notification and how
        // many files were reported.
        notificationIntent.putExtra("isNotification", true).putExtra("latestFiles", latestFiles);

        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with the same request code and
        // refreshes its extras, so a tap always delivers the latest count.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_mb);
        contentView.setOnClickPendingIntent(R.id.setting, settingsPendingIntent);
        FirebaseUtils.onClickButtonFirebaseAnalytics(context,"AN_FIREBASE_NOTIFICATION_SHOW");
        // Positions 0, 1 and 2 select the wording for day, week or month. Any other value leaves
        // the title text that the notification_mb layout already has.
        if(preference.getDialogPosition()==0)
        {
            contentView.setTextViewText(R.id.contentTitle,"Today you received  "+latestFiles+ " New Files");
        }
        else if(preference.getDialogPosition()==1)
        {
            contentView.setTextViewText(R.id.contentTitle,"This Week you received  "+latestFiles+ " New Files");
        }
        else if(preference.getDialogPosition()==2)
        {
            contentView.setTextViewText(R.id.contentTitle,"This Month you received  "+latestFiles+ " New Files");
        }
        // Channels exist only from Android O. Creating a channel that already exists is allowed
        // and keeps the importance the user has set, so calling this on every notification is
        // harmless.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            NotificationChannel channel = new NotificationChannel(context.getResources().getString(R.string.fcm_defaultSenderId), CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(NOTIFICATION_CHANNEL_DISCRIPTION);
            mNotifyManager.createNotificationChannel(channel);
        }
        // The builder must use the same channel id as the channel created above, or the
        // notification has no channel on Android O and later.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,
                context.getResources().getString(R.string.fcm_defaultSenderId));
        // With auto-cancel set, the notification is dismissed when the user taps it.
        mBuilder.setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setCustomContentView(contentView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.status_app_icon);
        } else {
            mBuilder.setSmallIcon(R.drawable.app_icon);
        }

        Notification notification = mBuilder.build();
        // The builder never receives a content intent, so it is set on the built Notification
        // instead. Tapping the body outside the settings view then launches Cleaner_WhatsApp.
        notification.contentIntent = resultPendingIntent;
        // Id 0 is used for every file-count notice, so a new one replaces the previous one. The
        // byte-total notice uses id 10, so the two kinds can be shown side by side.
        mNotifyManager.notify(0, notification);
    }

    /**
     * Scales a byte count to at most GB, groups digits with commas and appends the unit. Example:
     * 20,000,000 becomes 19,531 after one division and 19 after a second, giving "19 MB".
     */
    private static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            // Integer division truncates, so 1,535 bytes becomes "1 KB", not 1.5.
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
                // GB is the largest unit, so the remainder is never divided further: 5 × 1024⁴
                // bytes ends as 5,120 and prints "5,120 GB".
                if (size >= 1024) {
                    suffix = "GB";
                    size /= 1024;
                }
            }
        }

        StringBuilder resultBuilder = new StringBuilder(Long.toString(size));

        // A comma goes before every third digit from the right. For "1023" the offset is 1, giving
        // "1,023"; for "512" the offset is 0 and nothing is inserted.
        int commaOffset = resultBuilder.length() - 3;
        while (commaOffset > 0) {
            resultBuilder.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        // The suffix stays null below 1,024 bytes, so small totals print as a bare number such as
        // "512" with no unit.
        if (suffix != null) {
            resultBuilder.append(" ");
            resultBuilder.append(suffix);
        }
        return resultBuilder.toString();
    }

    /**
     * totalData is the number of bytes added since the previous scan; BroadCastReceiverTotalSize
     * passes only a positive difference.
     */
    public static void show_new_Notification_Total_Data(Context context, long totalData)
    {

        System.out.println("LocalHost 00003 ");

        AppPreference preference = new AppPreference(context);
        Intent notificationIntent = new Intent(context, Cleaner_WhatsApp.class);
        final Intent settingsIntent = new Intent(context, SettingNotiActivity.class);
        PendingIntent settingsPendingIntent = PendingIntent.getActivity(context, 0, settingsIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        System.out.println("LocalHost 00004 ");

        FirebaseUtils.onClickButtonFirebaseAnalytics(context,"AN_FIREBASE_TOTAL_DATA_NOTIFICATION");
        notificationIntent.putExtra("isNotification", true).putExtra("latestFiles", totalData);

        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 10, like the notification id, keeps the file-count notification's intent
        // and its int count apart from this one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 10,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_total_size);
        contentView.setOnClickPendingIntent(R.id.setting, settingsPendingIntent);
        // This uses the separate total-size period setting, which can differ from the one for the
        // file-count notice. Values other than 0 to 2 keep the layout's default title.
        if(preference.getDialogPositionTotal()==0)
        {
            contentView.setTextViewText(R.id.contentTitle,"Today  "+formatSize(totalData)+ " Added to WhatsApp");
        }
        else if(preference.getDialogPositionTotal()==1)
        {
            contentView.setTextViewText(R.id.contentTitle,"This Week  "+ formatSize(totalData)+ " Added to WhatsApp");
        }
        else if(preference.getDialogPositionTotal()==2)
        {
            contentView.setTextViewText(R.id.contentTitle,"This Month  "+formatSize(totalData)+ " Added to WhatsApp");
        }
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            NotificationChannel channel = new NotificationChannel(context.getResources().getString(R.string.fcm_defaultSenderId), CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(NOTIFICATION_CHANNEL_DISCRIPTION);
            mNotifyManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,
                context.getResources().getString(R.string.fcm_defaultSenderId));
        mBuilder.setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setCustomContentView(contentView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.status_app_icon);
        } else {
            mBuilder.setSmallIcon(R.drawable.app_icon);
        }

        Notification notification = mBuilder.build();
        notification.contentIntent = resultPendingIntent;
        // Id 10 keeps this notice apart from the file-count one. A later byte-total notice
        // replaces this one.
        mNotifyManager.notify(10, notification);
    }
}
