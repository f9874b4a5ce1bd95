/*
 * Static helpers that gate entry to the chat screens on two permissions and route a launching
 * intent to a screen. engage starts ChatActivity only when notification-listener access for
 * ChatService and, from API 23, storage write permission are both granted;
 * askNotificationPermission opens the system settings screen for the first. interceptNotification
 * and interceptValue both read the string extra stored under interceptKey() in the activity's
 * launching intent, while reset and isNewMessageAlert write and read the new-message flag through
 * DeletePreferences.
 */
package com.developer.whatsdelete.delegate;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.developer.whatsdelete.activity.ChatActivity;
import com.developer.whatsdelete.activity.ConversationActivity;
import com.developer.whatsdelete.service.ChatService;
import com.developer.whatsdelete.tutorial.TutorialActivity;
import com.developer.whatsdelete.utils.DeletePreferences;

public class Interceptor {
    /**
     * Extra key shared by interceptNotification and interceptValue; the launching intent must
     * carry the name under this same key.
     */
    public static String interceptKey() {
        return "_user_name_";
    }

    /**
     * Below API 23 permissions are granted at install time, so there is no runtime check.
     */
    private static boolean isStoragePermissionGranted(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNotificationAccessGranted(Activity activity) {
        ComponentName componentName = new ComponentName(activity, ChatService.class);
        // The secure setting holds all enabled listener components in one string, or null when
        // none is set, so a substring match on this service's flattened name decides access.
        String enabledListeners = Settings.Secure.getString(activity.getContentResolver(), "enabled_notification_listeners");
        return enabledListeners != null && enabledListeners.contains(componentName.flattenToString());
    }

    public static void askNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Below API 18 nothing is launched; the settings screen's result returns to the
            // activity under request code 100.
            activity.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 100);
        }
    }

    public static void engage(Activity activity) {
        // A missing grant makes this return with no feedback, so callers must check and request
        // permissions first.
        if (!isNotificationAccessGranted(activity) || !isStoragePermissionGranted(activity)) {
            return;
        }
        ChatActivity.start(activity);
    }

    public static void engageTutorial(Activity activity) {
        TutorialActivity.start(activity);
    }

    public static void interceptNotification(Activity activity) {
        try {
            Intent intent = activity.getIntent();
            if (intent == null) {
                return;
            }
            String userName = intent.getStringExtra(interceptKey());
            if (userName != null) {
                // The name "default_user" opens the chat screen in media mode; any other name
                // opens that user's conversation, and an absent extra does nothing.
                if (userName.equals("default_user")) {
                    ChatActivity.startForMedia(activity, true);
                } else {
                    ConversationActivity.start(activity, userName);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the extra when present, null when the intent lacks it, and "NA" only when there is
     * no intent or an exception is thrown.
     */
    public static String interceptValue(Activity activity) {
        String result = "NA";
        try {
            Intent intent = activity.getIntent();
            if (intent == null) {
                return "NA";
            }
            String userName = intent.getStringExtra(interceptKey());
            if (userName != null) {
                if (userName.equals("NA")) {
                    return userName;
                }
                return userName;
            }
            result = userName;
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    public static void reset(Activity activity) {
        // Each call builds a fresh DeletePreferences, so the flag lives in its storage and not in
        // this class.
        new DeletePreferences(activity).setNewMessageAlert(false);
    }

    public static boolean isNewMessageAlert(Activity activity) {
        return new DeletePreferences(activity).isNewMessage();
    }
}
