/*
 * Checks how Interceptor routes from a launcher activity. engage opens ChatActivity only when
 * ChatService has notification listener access and storage permission is granted; a plain launch
 * opens nothing; engageTutorial detours through TutorialActivity until access is granted. The host
 * is a bare Activity built by Robolectric, and the result is read as the next activity it started.
 * Notification access is simulated by writing the flattened ChatService component into the secure
 * setting enabled_notification_listeners.
 */
package com.developer.whatsdelete.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.activity.ChatActivity;
import com.developer.whatsdelete.service.ChatService;
import com.developer.whatsdelete.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InterceptorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A bare Activity is enough as host; setup gives it a running lifecycle so its startActivity
     * calls are recorded.
     */
    private static Activity launcher(Intent intent) {
        return Robolectric.buildActivity(Activity.class, intent).setup().get();
    }

    /**
     * Returns the class name of the next recorded start, or null when nothing started, so
     * assertNull can express that no navigation happened.
     */
    private static String next(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    /**
     * Grants listener access the way the system records it: the setting lists enabled listeners by
     * flattened component name.
     */
    private void grantNotificationAccess() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, ChatService.class).flattenToString());
    }

    @Test
    public void engageNeedsNotificationAccessAndStorage() {
        Activity activity = launcher(new Intent());
        // Storage alone, without listener access, must not navigate.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Interceptor.engage(activity);
        assertNull(next(activity));

        // Listener access alone, with storage denied, must not navigate either.
        grantNotificationAccess();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Interceptor.engage(activity);
        assertNull(next(activity));

        // With both granted the third call opens ChatActivity, so the two checks are combined.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Interceptor.engage(activity);
        assertEquals(ChatActivity.class.getName(), next(activity));
    }

    @Test
    public void plainLaunchOpensNothing() {
        Activity plain = launcher(new Intent());
        Interceptor.interceptNotification(plain);
        assertNull(next(plain));
        // With a null intent, interceptValue must return NA instead of failing.
        plain.setIntent(null);
        assertEquals("NA", Interceptor.interceptValue(plain));
    }

    @Test
    public void tutorialAsksForAccessThenOpensChats() {
        Activity home = launcher(new Intent());
        Interceptor.engageTutorial(home);
        Intent tutorialIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorialIntent.getComponent().getClassName());

        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, tutorialIntent).setup().get();
        // The allow button starts the notification listener settings screen for a result.
        tutorial.findViewById(R.id.btn_allow_notification_access).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(tutorial).getNextStartedActivityForResult();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.intent.getAction());

        grantNotificationAccess();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Even a RESULT_CANCELED result must lead on to ChatActivity once access and storage are
        // in place, and the tutorial then finishes.
        shadowOf(tutorial).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(ChatActivity.class.getName(), next(tutorial));
        assertTrue(tutorial.isFinishing());
    }
}
