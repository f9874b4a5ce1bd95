/*
 * Keeps the status saver's settings in one private SharedPreferences file, one key per setting.
 * Each getter reads its key with a fixed fallback, so when nothing is stored yet the three radio
 * choices read position 0, the image setting reads on, and the notification timing reads three
 * hours. Each setter opens its own editor and calls apply, so the new value can be read at once in
 * the process while the disk write happens later. Instances share state only through that file, so
 * any Context can build one.
 */
package whatsappstatus.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the status saver.
 */
public class MediaPreferences {

    /**
     * Renaming the file or any key below strands the values already stored, and the getters then
     * fall back to their defaults.
     */
    private static final String PREF_NAME = "media_preferences";
    private static final String KEY_RADIO_POSITION = "selected_radio_position";
    private static final String KEY_NOTIFICATION_TIMING = "notification_timing";
    private static final String KEY_RADIO_ALERT_POST = "radio_alert_post";
    private static final String KEY_RADIO_SELECTED = "radio_selected";
    private static final String KEY_SETTING_IMAGE = "setting_image";
    private static final String KEY_SERVICE_TIME = "service_time";
    private static final String KEY_MEDIA_PATH = "media_path";

    private final SharedPreferences preferences;

    public MediaPreferences(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getSelectedRadioPosition() {
        return preferences.getInt(KEY_RADIO_POSITION, 0);
    }

    public void setSelectedRadioPosition(int position) {
        preferences.edit().putInt(KEY_RADIO_POSITION, position).apply();
    }

    public long getNotificationtiming() {
        // 3 * 60 * 60 * 1000L = 10,800,000 ms; the L on the last factor makes the product a long.
        return preferences.getLong(KEY_NOTIFICATION_TIMING, 3 * 60 * 60 * 1000L);
    }

    public void setNotificationtiming(long timing) {
        preferences.edit().putLong(KEY_NOTIFICATION_TIMING, timing).apply();
    }

    public int getRadioAlertPost() {
        return preferences.getInt(KEY_RADIO_ALERT_POST, 0);
    }

    public void setRadioAlertPost(int position) {
        preferences.edit().putInt(KEY_RADIO_ALERT_POST, position).apply();
    }

    public int getRadioSelected() {
        return preferences.getInt(KEY_RADIO_SELECTED, 0);
    }

    public void setRadioSelected(int position) {
        preferences.edit().putInt(KEY_RADIO_SELECTED, position).apply();
    }

    public boolean getSettingImage() {
        return preferences.getBoolean(KEY_SETTING_IMAGE, true);
    }

    public void setSettingImage(boolean enabled) {
        preferences.edit().putBoolean(KEY_SETTING_IMAGE, enabled).apply();
    }

    public void setServiceTime(long time) {
        preferences.edit().putLong(KEY_SERVICE_TIME, time).apply();
    }

    public void setMediaPath(String path) {
        preferences.edit().putString(KEY_MEDIA_PATH, path).apply();
    }
}
