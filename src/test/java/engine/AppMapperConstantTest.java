/*
 * Checks that every AppMapperConstant navigation call opens the same screen with the same extras,
 * whether it starts that screen at once or goes through TransLaunchFullAdsActivity first. The test
 * builds one plain host activity and grants the notification-listener access and storage
 * permission that some calls may check. It then passes each call as a Call lambda to
 * assertSameScreenBothWays. That helper runs the call once with isForce false and once with true,
 * and compares the two outcomes.
 */
package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.developer.whatsdelete.service.ChatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import whatsappstatus.helper.MediaData;

@RunWith(RobolectricTestRunner.class)
public class AppMapperConstantTest {

    /**
     * Wraps one mapper call so that a single helper can run it with either value of isForce; each
     * lambda supplies its own fixed arguments, and only the host and the flag vary.
     */
    interface Call {
        void open(Activity host, boolean isForce);
    }

    /** The screen a call opens directly must be the one the ad screen opens after the ad, with the same extras. */
    private static void assertSameScreenBothWays(Activity host, Call call) {
        // Order matters here: getNextStartedActivity removes the start it returns, so the direct
        // start must be taken before the forced call queues the ad screen's intent.
        call.open(host, false);
        Intent direct = shadowOf(host).getNextStartedActivity();
        call.open(host, true);
        Intent ad = shadowOf(host).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), ad.getComponent().getClassName());
        // Running the ad screen through setup with the forced intent makes it start the target and
        // finish; the target's intent is then read from the ad screen's own shadow, not the
        // host's.
        TransLaunchFullAdsActivity adScreen = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, ad).setup().get();
        Intent after = shadowOf(adScreen).getNextStartedActivity();
        assertTrue(adScreen.isFinishing());
        assertEquals(direct.getComponent().getClassName(), after.getComponent().getClassName());
        // Only keys present on the direct intent are compared, so keys added only on the ad path
        // are not checked; a call with no extras is checked by class name alone.
        if (direct.getExtras() != null) {
            for (String key : direct.getExtras().keySet()) {
                assertEquals(key, direct.getExtras().get(key), after.getExtras().get(key));
            }
        }
    }

    @Test
    public void everyCallOpensItsScreenDirectlyOrAfterTheAd() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the ChatService component as an enabled notification listener and grants
        // storage write permission, so any call that checks either one finds it granted on both
        // paths.
        Settings.Secure.putString(host.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(host, ChatService.class).flattenToString());
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppMapperConstant mapper = AppMapperConstant.getInstance();
        MediaData media = new MediaData();
        Call[] calls = {
                (a, f) -> mapper.onNextActivityAfterFulllAds(a, whatsappweb.WhatsAppWebView.class, AppMapperConstant.WhatsAppWebView, f),
                (a, f) -> mapper.onNextActivityAfterFulllAds(a, whatsappstatus.activity.StoryViewActivity.class, AppMapperConstant.StoryViewActivity, f),
                (a, f) -> mapper.onNextActivityAfterFulllAds(a, customprompt.WhatsLogoutPrompt.class, AppMapperConstant.WhatsLogoutPrompt, f),
                (a, f) -> mapper.onNextActivityAfterFulllAds(a, dalvoNor.activity.Cleaner_WhatsApp.class, AppMapperConstant.Cleaner_WhatsApp, f),
                (a, f) -> mapper.onNextActivityWithInterceptor(a, AppMapperConstant.WhatsDeleteActivity, f),
                (a, f) -> mapper.onImageActivityAfterFulllAds(a, AppMapperConstant.ImagePriviewActivity, "/s/a.jpg", f),
                (a, f) -> mapper.onCleanerImageActivityAfterFulllAds(a, AppMapperConstant.CleanerImageActivity, "Images", f),
                (a, f) -> mapper.onCleanerImageGridSingleActivityAfterFulllAds(a, AppMapperConstant.FileDisplaySingle, "Voice", f),
                (a, f) -> mapper.onStoryImageActivityAfterFulllAds(a, AppMapperConstant.StoryImageShowCaseActivity, 3, "/s/b.jpg", "/s/b.jpg", f),
                (a, f) -> mapper.onSavedStoryImageActivityAfterFulllAds(a, AppMapperConstant.SavedImageStoryActivity, media, 1, 2, Uri.parse("/s/c.jpg"), "/s/c.jpg", f),
                (a, f) -> mapper.onConversationActivityAfterFulllAds(a, AppMapperConstant.Conversation, "Ann", f),
                (a, f) -> mapper.onVideoActivityAfterFulllAds(a, AppMapperConstant.VideoPriviewActivity, "/s/d.mp4", "1700000000000", false, f),
                (a, f) -> mapper.onCleanerVideoActivityAfterFulllAds(a, AppMapperConstant.CleanerVideoPriviewActivity, "/s/e.mp4", "1700000000000", true, f),
        };
        // One host serves every call; each check takes its starts off the host's queue before the
        // next call runs.
        for (Call call : calls) {
            assertSameScreenBothWays(host, call);
        }
    }
}
