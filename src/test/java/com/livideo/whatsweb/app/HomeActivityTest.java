package com.livideo.whatsweb.app;

import static org.junit.Assert.assertEquals;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import customprompt.WhatsLogoutPrompt;
import dalvoNor.activity.Cleaner_WhatsApp;
import whatsappstatus.activity.StoryViewActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void storageGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static HomeActivity home(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsArea() {
        HomeActivity home = home(new Intent());
        assertEquals(WhatsLogoutPrompt.class.getName(), click(home, R.id.btn_whats_web).getComponent().getClassName());
        assertEquals(StoryViewActivity.class.getName(), click(home, R.id.btn_status_saver).getComponent().getClassName());
        assertEquals(Cleaner_WhatsApp.class.getName(), click(home, R.id.btn_whats_cleaner).getComponent().getClassName());
        // Without notification access Whats Delete explains it first.
        assertEquals(TutorialActivity.class.getName(), click(home, R.id.btn_whats_delete).getComponent().getClassName());

        Settings.Secure.putString(home.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(home, ChatService.class).flattenToString());
        assertEquals(ChatActivity.class.getName(), click(home, R.id.btn_whats_delete).getComponent().getClassName());
    }

    @Test
    public void notificationLaunchLandsWhereItPoints() {
        Intent media = shadowOf(home(new Intent().putExtra("_user_name_", "default_user"))).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), media.getComponent().getClassName());
        try (ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, media).setup()) {
            assertEquals(1, ((ViewPager) chat.get().findViewById(com.developer.whatsdelete.R.id.viewPager)).getCurrentItem());
        }

        Intent conversation = shadowOf(home(new Intent().putExtra("_user_name_", "Alice"))).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), conversation.getComponent().getClassName());
        assertEquals("Alice", conversation.getStringExtra("_user_name"));
    }
}
