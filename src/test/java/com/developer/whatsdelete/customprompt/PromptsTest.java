/*
 * Exercises the small prompt activities: the delete confirmation, the post-to-WhatsApp status
 * screen, the end-of-video prompt and the status tutorial. Each test builds its activity with
 * Robolectric, clicks a view and reads the outcome from broadcasts, started activities, result
 * codes or toasts. The delete prompt comes from deletePrompt, which passes the file type and count
 * as extras; its confirmation travels as a local broadcast carrying that type. The purchase flag
 * on Slave is static, so it is reset after every test to keep the ad assertions independent of
 * test order.
 */
package com.developer.whatsdelete.customprompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.activity.StatusTutorialActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.server.v2.Slave;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    /**
     * Runs after every test because setPurchased is static and would otherwise carry the purchased
     * state into later tests.
     */
    @After
    public void unpaid() {
        Slave.setPurchased(false);
    }

    /**
     * Builds a fully set-up delete prompt; file_type picks the wording and the broadcast payload,
     * and count fills the number in the message.
     */
    private ChatMessageDeleteActivity deletePrompt(String type, int count) {
        Intent intent = new Intent().putExtra("file_type", type).putExtra("count", count);
        return Robolectric.buildActivity(ChatMessageDeleteActivity.class, intent).setup().get();
    }

    @Test
    public void deletePromptSendsItsEventOnYesAndNothingOnCancel() {
        List<String> events = new ArrayList<>();
        // Collects the listenerEvent extra of every custom-event-name broadcast in arrival order,
        // so the list also counts confirmations.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getStringExtra("listenerEvent"));
            }
        }, new IntentFilter("custom-event-name"));

        ChatMessageDeleteActivity prompt = deletePrompt("mediafragment", 3);
        // The mediafragment type with count 3 yields file wording; conversation_page in the
        // purchase test yields chat wording.
        assertEquals("Delete 3 selected file(s)?", ((TextView) prompt.findViewById(R.id.tv_chat_message_delete)).getText().toString());
        // Without a purchase the banner container holds exactly one child view.
        assertEquals(1, ((LinearLayout) prompt.findViewById(R.id.ads_banner)).getChildCount());
        prompt.findViewById(R.id.chat_message_yes_delete).performClick();
        // LocalBroadcastManager delivers through a handler on the main looper, so the event
        // reaches the list only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.singletonList("mediafragment"), events);
        assertTrue(prompt.isFinishing());

        // Cancel must finish the prompt without broadcasting; the size check after idling shows no
        // late event arrived.
        ChatMessageDeleteActivity cancelled = deletePrompt("mediafragment", 3);
        cancelled.findViewById(R.id.chat_message_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());

        // A count of 0 still confirms, and the event carries the preview type as given.
        deletePrompt("preview", 0).findViewById(R.id.chat_message_yes_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("mediafragment", "preview"), events);
    }

    @Test
    public void purchaseHidesBannerAndRemoveAds() {
        // Set before the build, so the prompt already sees the purchase during setup.
        Slave.setPurchased(true);
        ChatMessageDeleteActivity prompt = deletePrompt("conversation_page", 2);
        assertEquals("Delete 2 selected chat(s)?", ((TextView) prompt.findViewById(R.id.tv_chat_message_delete)).getText().toString());
        assertEquals(View.GONE, prompt.findViewById(R.id.ads_banner).getVisibility());
        assertEquals(View.GONE, prompt.findViewById(R.id.chat_message_removeAds).getVisibility());
    }

    @Test
    public void postStatusSharesToWhatsAppThenShowsTutorial() {
        // KEY_FILEPATH holds a plain path, and the share intent is expected to carry the same
        // string parsed as a Uri.
        Intent intent = new Intent().putExtra(PostWA_Status.KEY_FILEPATH, "/sdcard/a.jpg");
        PostWA_Status post = Robolectric.buildActivity(PostWA_Status.class, intent).setup().get();
        post.findViewById(R.id.rl_post_status).performClick();
        // Clicking post sends an ACTION_SEND aimed at package com.whatsapp.
        Intent sent = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.parse("/sdcard/a.jpg"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // The tutorial is delayed: nothing else starts right after the share, and 800 ms of looper
        // time releases it.
        assertNull(shadowOf(post).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(StatusTutorialActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postStatusWithoutWhatsAppShowsToast() {
        // With checkActivities on, startActivity throws when no activity resolves the intent, and
        // no app here handles the share, so the screen falls back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent intent = new Intent().putExtra(PostWA_Status.KEY_FILEPATH, "/sdcard/a.jpg");
        PostWA_Status post = Robolectric.buildActivity(PostWA_Status.class, intent).setup().get();
        post.findViewById(R.id.rl_post_status).performClick();
        assertEquals("No App found to handle action", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoCompletedPromptAnswers() {
        // Watch again finishes with RESULT_OK.
        VideoCompletedPrompt again = Robolectric.buildActivity(VideoCompletedPrompt.class).setup().get();
        again.findViewById(R.id.rl_watch_again).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());

        VideoCompletedPrompt back = Robolectric.buildActivity(VideoCompletedPrompt.class).setup().get();
        // Back to list returns RESULT_CANCELED, sets the static backtolist flag and finishes.
        back.findViewById(R.id.rl_back_to_list).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(VideoCompletedPrompt.backtolist);
        assertTrue(back.isFinishing());
    }

    @Test
    public void statusTutorialClosesOnTapAndAfterThreeSeconds() {
        StatusTutorialActivity tapped = Robolectric.buildActivity(StatusTutorialActivity.class).setup().get();
        // A tap on the overlay finishes the tutorial at once.
        tapped.findViewById(R.id.rel_tran).performClick();
        assertTrue(tapped.isFinishing());

        StatusTutorialActivity waited = Robolectric.buildActivity(StatusTutorialActivity.class).setup().get();
        // Auto-close fires between 2900 and 3000 ms: still open after 2900 ms, closed after 100 ms
        // more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(!waited.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(waited.isFinishing());
    }
}
