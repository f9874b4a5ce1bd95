/*
 * Drives the home screen under Robolectric. Each dashboard button must log its analytics event and
 * start the screen for its area. Launch extras from a notification must forward straight to the
 * chat screens. Every click goes through click, which checks the newest FirebaseAnalytics log line
 * and then takes the next started intent, so each assertion consumes one started activity, in
 * order.
 */
package com.livideo.whatsweb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import androidx.viewpager.widget.ViewPager;

import com.developer.whatsdelete.activity.ChatActivity;
import com.developer.whatsdelete.activity.ConversationActivity;
import com.developer.whatsdelete.service.ChatService;
import com.developer.whatsdelete.tutorial.TutorialActivity;
import com.developer.whatsdelete.utils.FirebaseUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import customprompt.WhatsLogoutPrompt;
import dalvoNor.activity.Cleaner_WhatsApp;
import whatsappstatus.activity.StoryViewActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Runs before every test, so code that checks the storage permissions finds them held.
     */
    @Before
    public void storageGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static HomeActivity home(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so click listeners
        // and any start-up redirect are in place before the test looks.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** Clicks the button, checks that it logged its analytics event and returns the screen it opened. */
    private static Intent click(Activity activity, int id, String event) {
        activity.findViewById(id).performClick();
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // The trailing space makes the match exact on the event name, so a name that is a prefix
        // of a longer one cannot pass. If nothing was logged under that tag, get(size - 1) throws
        // and the test fails.
        assertTrue(events.get(events.size() - 1).msg.startsWith("event " + event + " "));
        // Consumes the intent, so the next call sees only what a later click starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsArea() {
        HomeActivity home = home(new Intent());
        assertEquals(WhatsLogoutPrompt.class.getName(), click(home, R.id.btn_whats_web, FirebaseUtils.AN_FIREBASE_DASHBAORD_WHATS_SCAN).getComponent().getClassName());
        assertEquals(StoryViewActivity.class.getName(), click(home, R.id.btn_status_saver, FirebaseUtils.AN_FIREBASE_DASHBAORD_STATUS_SAVER).getComponent().getClassName());
        assertEquals(Cleaner_WhatsApp.class.getName(), click(home, R.id.btn_whats_cleaner, FirebaseUtils.AN_FIREBASE_DASHBAORD_WHATS_CLEANER).getComponent().getClassName());
        // Without notification access Whats Delete explains it first.
        assertEquals(TutorialActivity.class.getName(), click(home, R.id.btn_whats_delete, FirebaseUtils.AN_FIREBASE_DASHBAORD_WHATS_DELETE).getComponent().getClassName());

        // Lists ChatService as an enabled notification listener by its flattened component name,
        // so the same button now goes straight to ChatActivity.
        Settings.Secure.putString(home.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(home, ChatService.class).flattenToString());
        assertEquals(ChatActivity.class.getName(), click(home, R.id.btn_whats_delete, FirebaseUtils.AN_FIREBASE_DASHBAORD_WHATS_DELETE).getComponent().getClassName());
    }

    @Test
    public void notificationLaunchLandsWhereItPoints() {
        // The launch extra alone makes HomeActivity start another screen during setup; with the
        // value default_user that screen is ChatActivity.
        Intent media = shadowOf(home(new Intent().putExtra("_user_name_", "default_user"))).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), media.getComponent().getClassName());
        // The try block closes the controller when done; the pager must open on its second page,
        // index 1.
        try (ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, media).setup()) {
            assertEquals(1, ((ViewPager) chat.get().findViewById(com.developer.whatsdelete.R.id.viewPager)).getCurrentItem());
        }

        // Any other user name goes to ConversationActivity and is passed on under the key
        // _user_name, which lacks the trailing underscore of the launch key.
        Intent conversation = shadowOf(home(new Intent().putExtra("_user_name_", "Alice"))).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), conversation.getComponent().getClassName());
        assertEquals("Alice", conversation.getStringExtra("_user_name"));
    }
}
