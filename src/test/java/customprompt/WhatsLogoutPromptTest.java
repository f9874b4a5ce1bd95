/*
 * Checks the two choices of the logout prompt. Both close the prompt and open the web client
 * screen, but only the new-account choice clears web storage, which a shadow of
 * WebStorage.deleteAllData counts. The intent from the keep choice is then used to start the web
 * screen and check how its WebView is set up.
 */
package customprompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.livideo.whatsweb.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebStorage;

import whatsappweb.WhatsAppWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WhatsLogoutPromptTest.CountingWebStorage.class)
public class WhatsLogoutPromptTest {

    /** Counts how often the web storage is cleared. */
    @Implements(WebStorage.class)
    public static class CountingWebStorage extends ShadowWebStorage {
        /**
         * Static, so it spans every prompt instance. It is never reset, so the test reads it as a
         * running total: 0 after continue, 1 after new account.
         */
        static int cleared;

        @Implementation
        protected void deleteAllData() {
            cleared++;
        }
    }

    private static Intent choose(int button) {
        WhatsLogoutPrompt prompt = Robolectric.buildActivity(WhatsLogoutPrompt.class).setup().get();
        prompt.findViewById(button).performClick();
        assertTrue(prompt.isFinishing());
        return shadowOf(prompt).getNextStartedActivity();
    }

    @Test
    public void promptOpensTheWebClientKeepingOrClearingItsStorage() {
        Intent web = choose(R.id.rl_continue);
        assertEquals(WhatsAppWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(0, CountingWebStorage.cleared);
        assertEquals(WhatsAppWebView.class.getName(), choose(R.id.rl_new_account).getComponent().getClassName());
        assertEquals(1, CountingWebStorage.cleared);

        WhatsAppWebView screen = Robolectric.buildActivity(WhatsAppWebView.class, web).setup().get();
        // The WebView is taken as the first child of the content frame, so the screen must set it
        // directly as its content view.
        WebView webView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://web.whatsapp.com/", shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getUserAgentString().contains("X11; Linux x86_64"));
    }
}
