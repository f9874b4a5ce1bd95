package com.livideo.whatsweb.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings and running totals of the cleaner notifications: the two schedules (file count and
 * total size; 0 daily, 1 weekly, 2 monthly), their labels, the notification flag and the totals
 * the alarm receivers compare between runs.
 */
public class AppPreference {

    private static final String PREF_NAME = "app_preference";
    private static final String KEY_DIALOG_POSITION = "dialog_position";
    private static final String KEY_DIALOG_POSITION_TOTAL = "dialog_position_total";
    private static final String KEY_NOTI_OPTION_NAME = "noti_option_name";
    private static final String KEY_NOTI_OPTION_NAME_MB = "noti_option_name_mb";
    private static final String KEY_NOTIFICATION = "notification";
    private static final String KEY_TOTAL_FILE_COUNT = "total_file_count";
    private static final String KEY_TOTAL_FILE_SIZE = "total_file_size";
    private static final String KEY_TOTAL_FILE_SIZE_PRIVIOUS = "total_file_size_privious";
    private static final String KEY_TOTAL_FILE_SIZE_COUNT = "total_file_size_count";
    private static final String KEY_TOTAL_FILE_SIZE_PRIVIOUS_COUNT = "total_file_size_privious_count";

    private final SharedPreferences preferences;

    public AppPreference(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getDialogPosition() {
        return preferences.getInt(KEY_DIALOG_POSITION, 0);
    }

    public void setDialogPosition(int position) {
        preferences.edit().putInt(KEY_DIALOG_POSITION, position).apply();
    }

    public int getDialogPositionTotal() {
        return preferences.getInt(KEY_DIALOG_POSITION_TOTAL, 0);
    }

    public void setDialogPositionTotal(int position) {
        preferences.edit().putInt(KEY_DIALOG_POSITION_TOTAL, position).apply();
    }

    public String getNotiOptionName() {
        return preferences.getString(KEY_NOTI_OPTION_NAME, "Daily");
    }

    public void setNotiOptionName(String name) {
        preferences.edit().putString(KEY_NOTI_OPTION_NAME, name).apply();
    }

    public String getNotiOptionNameMb() {
        return preferences.getString(KEY_NOTI_OPTION_NAME_MB, "Daily");
    }

    public void setNotiOptionNameMb(String name) {
        preferences.edit().putString(KEY_NOTI_OPTION_NAME_MB, name).apply();
    }

    public boolean getNotification() {
        return preferences.getBoolean(KEY_NOTIFICATION, true);
    }

    public void setNotification(boolean enabled) {
        preferences.edit().putBoolean(KEY_NOTIFICATION, enabled).apply();
    }

    public int getTotalFileCount() {
        return preferences.getInt(KEY_TOTAL_FILE_COUNT, 0);
    }

    public void setTotalFileCount(int count) {
        preferences.edit().putInt(KEY_TOTAL_FILE_COUNT, count).apply();
    }

    public int getTotalFileSize() {
        return preferences.getInt(KEY_TOTAL_FILE_SIZE, 0);
    }

    public void setTotalFileSize(int count) {
        preferences.edit().putInt(KEY_TOTAL_FILE_SIZE, count).apply();
    }

    public int getTotalFileSizePrivious() {
        return preferences.getInt(KEY_TOTAL_FILE_SIZE_PRIVIOUS, 0);
    }

    public void setTotalFileSizePrivious(int count) {
        preferences.edit().putInt(KEY_TOTAL_FILE_SIZE_PRIVIOUS, count).apply();
    }

    public long getTotalFileSizeCount() {
        return preferences.getLong(KEY_TOTAL_FILE_SIZE_COUNT, 0L);
    }

    public void setTotalFileSizeCount(long bytes) {
        preferences.edit().putLong(KEY_TOTAL_FILE_SIZE_COUNT, bytes).apply();
    }

    public long getTotalFileSizePriviousCount() {
        return preferences.getLong(KEY_TOTAL_FILE_SIZE_PRIVIOUS_COUNT, 0L);
    }

    public void setTotalFileSizePriviousCount(long bytes) {
        preferences.edit().putLong(KEY_TOTAL_FILE_SIZE_PRIVIOUS_COUNT, bytes).apply();
    }
}
