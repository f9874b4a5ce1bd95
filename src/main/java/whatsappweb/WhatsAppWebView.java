/*
 * Builds a WebView in code as the whole screen, configures it, then loads the page, so even the
 * first request carries the desktop user agent.
 */
package whatsappweb;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The web client page in a WebView. The page serves phones a notice instead of the QR login, so
 * the WebView presents itself as a desktop browser.
 */
public class WhatsAppWebView extends AppCompatActivity {
    private static final String WEB_URL = "https://web.whatsapp.com/";
    private static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The web client keeps its login in DOM storage (kept or cleared by WhatsLogoutPrompt).
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(DESKTOP_USER_AGENT);
        // Any WebViewClient keeps link navigation inside this view instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(WEB_URL);
    }
}
