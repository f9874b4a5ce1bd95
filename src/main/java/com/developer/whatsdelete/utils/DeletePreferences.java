/*
 * Wraps one private SharedPreferences file with a getter and setter pair for each switch. Every
 * getter passes its own default, so a setting that was never saved reads as that default. The new
 * message alert defaults to off; media backup, the chat delete service and both delete
 * notifications default to on.
 */
package com.developer.whatsdelete.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of chat and media recovery, kept in SharedPreferences.
 */
public class DeletePreferences {
    /**
     * The file name and key strings below are what is stored on the device. Renaming one makes
     * values saved under the old name unreadable.
     */
    private static final String PREF_NAME = "whatsdelete_preferences";
    private static final String KEY_NEW_MESSAGE = "new_message_alert";
    private static final String KEY_MEDIA_BACKUP = "whatsapp_media_backup";
    private static final String KEY_NOTIFY_MEDIA_DELETE = "notify_media_delete";
    private static final String KEY_CHAT_DELETE_SERVICE = "chat_delete_service";
    private static final String KEY_NOTIFY_CHAT_DELETE = "notify_chat_delete";

    private final SharedPreferences mPreferences;

    public DeletePreferences(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isNewMessage() {
        return mPreferences.getBoolean(KEY_NEW_MESSAGE, false);
    }

    public void setNewMessageAlert(boolean value) {
        // apply writes to disk in the background, but getters in this process see the new value at
        // once.
        mPreferences.edit().putBoolean(KEY_NEW_MESSAGE, value).apply();
    }

    public boolean isWhatsAppMediaBackUp() {
        return mPreferences.getBoolean(KEY_MEDIA_BACKUP, true);
    }

    public void allowWhatsAppMediaBackUp(boolean value) {
        mPreferences.edit().putBoolean(KEY_MEDIA_BACKUP, value).apply();
    }

    public boolean isNotifyOnMediaDelete() {
        return mPreferences.getBoolean(KEY_NOTIFY_MEDIA_DELETE, true);
    }

    public void allowNotificationOnMediaDelete(boolean value) {
        mPreferences.edit().putBoolean(KEY_NOTIFY_MEDIA_DELETE, value).apply();
    }

    public boolean isChatDeleteServiceEnabled() {
        return mPreferences.getBoolean(KEY_CHAT_DELETE_SERVICE, true);
    }

    public void enableChatDeleteService(boolean value) {
        mPreferences.edit().putBoolean(KEY_CHAT_DELETE_SERVICE, value).apply();
    }

    public boolean isNotifyOnChatDelete() {
        return mPreferences.getBoolean(KEY_NOTIFY_CHAT_DELETE, true);
    }

    public void allowNotificationOnChatDelete(boolean value) {
        mPreferences.edit().putBoolean(KEY_NOTIFY_CHAT_DELETE, value).apply();
    }
}
