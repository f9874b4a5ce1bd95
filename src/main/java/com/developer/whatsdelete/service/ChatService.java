/*
 * Listens to every posted notification but acts only on WhatsApp ones, and only while the
 * chat-delete preference is on. The sender comes from the title and the message from the text. An
 * ordinary message is saved with the notification's when time and the sender's large icon as PNG
 * bytes, and a newly stored one raises the new-message alert. A deletion notice is not saved.
 * Instead it marks the sender's newest unmarked message deleted and may post this app's own
 * notification with the kept text.
 */
package com.developer.whatsdelete.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.room.entity.Conversation;
import com.developer.whatsdelete.room.repository.Repository;
import com.developer.whatsdelete.utils.DeletePreferences;

import java.io.ByteArrayOutputStream;

/**
 * Keeps every WhatsApp message that arrives as a notification, so that a message the sender
 * deletes later can still be read. A notification whose text says the message was deleted marks
 * the sender's last stored message deleted and, when allowed, tells the user.
 */
public class ChatService extends NotificationListenerService {
    private static final String WHATSAPP_PACKAGE = "com.whatsapp";
    /**
     * Compared with equals against the whole text, so only a text exactly equal to this sentence
     * counts as a deletion.
     */
    private static final String MESSAGE_DELETED = "This message was deleted";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Read on every notification, so a preference change applies to the next notification
        // without restarting the listener.
        DeletePreferences preference = new DeletePreferences(getApplicationContext());
        if (!preference.isChatDeleteServiceEnabled() || !WHATSAPP_PACKAGE.equals(sbn.getPackageName())) {
            return;
        }
        Notification notification = sbn.getNotification();
        // Group summaries ("3 new messages") and ongoing ones (calls, backups) are no messages.
        if ((notification.flags & (Notification.FLAG_GROUP_SUMMARY | Notification.FLAG_ONGOING_EVENT)) != 0) {
            return;
        }
        Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        // A notification without a title or text has no sender or message to store.
        if (title == null || text == null) {
            return;
        }
        String sender = title.toString();
        String message = text.toString();
        Repository repository = Repository.openRepository(this);

        if (message.equals(MESSAGE_DELETED)) {
            Conversation deleted = repository.markLastMessageDeleted(sender);
            if (deleted != null && preference.isNotifyOnChatDelete()) {
                showDeletedMessageNotification(sender, deleted.getMessage());
            }
        } else if (repository.saveMessage(sender, message, notification.when, getSenderPicture(notification))) {
            preference.setNewMessageAlert(true);
        }
    }

    /**
     * Returns PNG bytes of the large icon, or null below API 23, without an icon, or when the
     * drawable is not a BitmapDrawable. A null makes Repository keep the stored picture. The
     * quality of 100 has no effect on PNG.
     */
    private byte[] getSenderPicture(Notification notification) {
        Bitmap bitmap = null;
        // getLargeIcon exists only from API 23.
        Icon icon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? notification.getLargeIcon() : null;
        if (icon != null) {
            Drawable drawable = icon.loadDrawable(this);
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Opens the launcher with the sender under Interceptor's key "_user_name_", which leads to
     * that conversation.
     */
    private void showDeletedMessageNotification(String sender, String message) {
        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        notificationIntent.putExtra("_user_name_", sender);
        // One request code per sender, so each notification keeps its own sender.
        PendingIntent contentIntent = PendingIntent.getActivity(this, sender.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = getString(R.string.wd_app_name);
        // Channels exist from API 26. Creating a channel whose id already exists only updates its
        // name, so doing it on every notification adds no duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(this, channel)
                .setSmallIcon(R.drawable.wd_ticker)
                .setContentTitle(getString(R.string.chat_message_deleted, sender))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
        // One notification id per sender, so a newer deleted message from the same sender replaces
        // the earlier notification instead of stacking.
        notificationManager.notify(sender.hashCode(), notification);
    }
}
