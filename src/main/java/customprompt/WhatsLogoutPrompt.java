/*
 * Offers a choice before opening the web session screen: continue with the stored session, or wipe
 * all web storage first to start a new account. Both choices log a Firebase analytics event, close
 * this prompt and then start the web view activity. Unpaid users see a banner, and a full-screen
 * ad call is made whenever Slave.ETC_2 is set. The toolbar's up arrow closes the prompt.
 */
package customprompt;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.adshandler.AHandler;
import app.server.v2.Slave;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.developer.whatsdelete.utils.FirebaseUtils;
import com.livideo.whatsweb.app.R;

import whatsappstatus.activity.BaseActivity;

import whatsappweb.WhatsAppWebView;

public class WhatsLogoutPrompt extends BaseActivity {

    @BindView(R.id.tv_video_completed)
    TextView logout_prompt;
    @BindView(R.id.ads_banner)
    LinearLayout ads_banner;
    @BindView(R.id.rl_continue)
    RelativeLayout rl_continue;
    @BindView(R.id.rl_removeAds)
    RelativeLayout rl_removeAds;
    @BindView(R.id.rl_new_account)
    RelativeLayout rl_new_account;

    public void initialize() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatslogout_prompt);
        initialize();

        // Unlike the download screen, this adds the banner without checking connectivity first.
        if (Slave.hasPurchased(this)) {
            ads_banner.setVisibility(View.GONE);
            rl_removeAds.setVisibility(View.GONE);
        } else {
            ads_banner.addView(AHandler.getInstance().getBannerRectangle(this));
        }

        rl_continue.setOnClickListener(view -> {
            FirebaseUtils.onClickButtonFirebaseAnalytics(this, FirebaseUtils.FIREBASE_WHATS_WEB_VIEW_PROMPT_OLD);

            // finish only schedules the close, so the startActivity call below still runs.
            finish();
            startWhatsWebScan();
        });

        rl_new_account.setOnClickListener(view -> {
            FirebaseUtils.onClickButtonFirebaseAnalytics(this, FirebaseUtils.FIREBASE_WHATS_WEB_VIEW_PROMPT_NEW);

            // Deletes all WebView web storage held by the app, so the next web session starts
            // without data stored by the earlier one.
            WebStorage.getInstance().deleteAllData();
            finish();
            startWhatsWebScan();
        });

        rl_removeAds.setOnClickListener(v -> {
            // The prompt closes first, then the remove-ads prompt is shown using this activity as
            // its context.
            finish();
            AHandler.getInstance().showRemoveAdsPrompt(this);
        });
        if (Slave.ETC_2 != null) {
            // Only "1", compared ignoring case, passes true; any other non-null value passes
            // false. A null value skips the call entirely.
            if (Slave.ETC_2.equalsIgnoreCase("1"))
                AHandler.getInstance().showFullAds(this, true);
            else
                AHandler.getInstance().showFullAds(this, false);
        }
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setTitle("Whats Web Scan");
        toolBar.setTitleTextColor(getColor(R.color.white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void startWhatsWebScan() {
        startActivity(new Intent(this, WhatsAppWebView.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the prompt. Every item is still passed to the superclass, and its
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
