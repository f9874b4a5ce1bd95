/*
 * Each value sits under one key in a private SharedPreferences file. Getters return a fixed
 * default until the matching setter is called, and setters apply in the background. Counts and
 * byte totals come in current and previous pairs, and each half is written on its own, so the
 * caller that sets both keeps a pair consistent.
 */
package com.livideo.whatsweb.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings and running totals of the cleaner notifications: the two schedules (file count and
 * total size; 0 daily, 1 weekly, 2 monthly), their labels, the notification flag and the totals
 * the alarm receivers compare between runs.
 */
public class AppPreference {

    /**
     * Stored strings are kept exactly as written, and several do not match their constant names:
     * KEY_SCANNED_FILE_COUNT is stored as total_file_size. Changing a string loses the value saved
     * under it.
     */
    private static final String PREF_NAME = "app_preference";
    private static final String KEY_DIALOG_POSITION = "dialog_position";
    private static final String KEY_DIALOG_POSITION_TOTAL = "dialog_position_total";
    private static final String KEY_NOTI_OPTION_NAME = "noti_option_name";
    private static final String KEY_NOTI_OPTION_NAME_MB = "noti_option_name_mb";
    private static final String KEY_NOTIFICATION = "notification";
    private static final String KEY_TOTAL_FILE_COUNT = "total_file_count";
    /**
     * Holds an int, while KEY_SCANNED_BYTES beside it holds a long. A key must be read with the
     * type it was written with, or SharedPreferences throws ClassCastException.
     */
    private static final String KEY_SCANNED_FILE_COUNT = "total_file_size";
    private static final String KEY_SCANNED_FILE_COUNT_PREVIOUS = "total_file_size_privious";
    private static final String KEY_SCANNED_BYTES = "total_file_size_count";
    private static final String KEY_SCANNED_BYTES_PREVIOUS = "total_file_size_privious_count";

    private final SharedPreferences preferences;

    public AppPreference(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Defaults to 0, the daily schedule in the numbering of the class comment. Both labels below
     * also default to Daily.
     */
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

    /**
     * Defaults to true, so notifications stay on until turned off.
     */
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

    public int getScannedFileCount() {
        return preferences.getInt(KEY_SCANNED_FILE_COUNT, 0);
    }

    public void setScannedFileCount(int count) {
        preferences.edit().putInt(KEY_SCANNED_FILE_COUNT, count).apply();
    }

    /**
     * Previous totals read 0 until first written. Current minus previous then equals the whole
     * current total: a current count of 40 and an unset previous give a difference of 40.
     */
    public int getScannedFileCountPrevious() {
        return preferences.getInt(KEY_SCANNED_FILE_COUNT_PREVIOUS, 0);
    }

    public void setScannedFileCountPrevious(int count) {
        preferences.edit().putInt(KEY_SCANNED_FILE_COUNT_PREVIOUS, count).apply();
    }

    public long getScannedBytes() {
        return preferences.getLong(KEY_SCANNED_BYTES, 0L);
    }

    public void setScannedBytes(long bytes) {
        preferences.edit().putLong(KEY_SCANNED_BYTES, bytes).apply();
    }

    public long getScannedBytesPrevious() {
        return preferences.getLong(KEY_SCANNED_BYTES_PREVIOUS, 0L);
    }

    public void setScannedBytesPrevious(long bytes) {
        preferences.edit().putLong(KEY_SCANNED_BYTES_PREVIOUS, bytes).apply();
    }
}
