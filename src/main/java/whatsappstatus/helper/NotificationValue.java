/*
 * Builds and posts the new-status notification in one static call. On Android O and later it first
 * makes sure the channel exists, then wraps an intent for StoryViewActivity and shows the bitmap
 * both as the large icon and as the expanded picture. The caller's count fills the title text.
 */
package whatsappstatus.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.livideo.whatsweb.app.R;

import whatsappstatus.activity.StoryViewActivity;

/**
 * The "N new statuses" notification; a tap opens the status saver.
 */
public class NotificationValue {
    private static final String CHANNEL_ID = "new_status";
    /**
     * A fixed id means each new call replaces the notification already shown rather than adding
     * another.
     */
    private static final int NOTIFICATION_ID = 5001;

    /**
     * bitmap is the picture of the newest status, found at path.
     */
    public static void show_new_Notification(Context context, Bitmap bitmap, String path, int count) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from O on; creating a channel that already exists is harmless, so
        // this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.status_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent.
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, StoryViewActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.status_app_icon)
                .setContentTitle(context.getString(R.string.status_new_statuses, count))
                .setContentText(context.getString(R.string.status_touch_to_view))
                .setLargeIcon(bitmap)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                .setContentIntent(open)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
