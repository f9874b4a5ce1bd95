/*
 * Acts as a pass-through screen: on creation it asks AHandler to show a full-screen ad, forced
 * when the IsForce extra is true, then opens the next screen and finishes itself. nextScreen turns
 * the ACTIVITY_AFTER_FULLADS name into an Intent, and onCreate copies every extra it received into
 * that Intent. The WhatsDelete name is handed to Interceptor.engage instead of an Intent.
 */
package engine;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.adshandler.AHandler;

import com.developer.whatsdelete.activity.ConversationActivity;
import com.developer.whatsdelete.activity.ImagePreview;
import com.developer.whatsdelete.activity.VideoActivity;
import com.developer.whatsdelete.delegate.Interceptor;
import com.livideo.whatsweb.app.HomeActivity;

import customprompt.WhatsLogoutPrompt;
import dalvoNor.activity.Cleaner_WhatsApp;
import dalvoNor.activity.FileDisplayGrid;
import dalvoNor.activity.FileDisplaySingle;
import dalvoNor.activity.ImagePriview;
import whatsappstatus.activity.StoryShowCaseActivity;
import whatsappstatus.activity.StoryViewActivity;
import whatsappweb.WhatsAppWebView;

/**
 * Shows the full ad that AppMapperConstant found due, then opens the screen that the
 * ACTIVITY_AFTER_FULLADS name stands for with every extra this screen got, and closes.
 */
public class TransLaunchFullAdsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppMapperConstant mapper = AppMapperConstant.getInstance();
        Intent received = getIntent();
        // IsForce defaults to false when the extra is missing.
        AHandler.getInstance().showFullAds(this, received.getBooleanExtra(mapper.IsForce, false));

        String name = received.getStringExtra(mapper.ACTIVITY_AFTER_FULLADS);
        if (AppMapperConstant.WhatsDeleteActivity.equals(name)) {
            // This branch forwards no extras; Interceptor.engage receives only this activity.
            Interceptor.engage(this);
        } else {
            Intent next = nextScreen(name);
            // putExtras copies the received extras after nextScreen set its own, so a received
            // extra with the same key, such as KEY_PAGE or fileuri, replaces the one set there. A
            // null Intent starts nothing, but the screen still finishes.
            if (next != null) startActivity(next.putExtras(received));
        }
        // Finishing in every branch keeps this screen out of the back stack.
        finish();
    }

    /**
     * Returns null for a missing name or one with no case here, and then onCreate starts nothing.
     * Several names share a target: both setting names open StoryViewActivity on its settings
     * page, and OwnGallary opens it on the saved statuses page.
     */
    private Intent nextScreen(String name) {
        if (name == null) return null;
        switch (name) {
            case AppMapperConstant.WhatsAppWebView:
                return new Intent(this, WhatsAppWebView.class);
            case AppMapperConstant.HomeActivity:
                return new Intent(this, HomeActivity.class);
            case AppMapperConstant.StoryViewActivity:
            case AppMapperConstant.StatusLauncherActivity:
                return new Intent(this, StoryViewActivity.class);
            case AppMapperConstant.Conversation:
                return new Intent(this, ConversationActivity.class);
            case AppMapperConstant.SettingFragmentActivity:
            case AppMapperConstant.ActivitySetting:
                return new Intent(this, StoryViewActivity.class).putExtra(StoryViewActivity.KEY_PAGE, StoryViewActivity.PAGE_SETTING);
            case AppMapperConstant.SavedImageStoryActivity:
                // ImagePreview reads its path under "fileuri".
                return new Intent(this, ImagePreview.class).putExtra("fileuri", getIntent().getStringExtra("imageuri"));
            case AppMapperConstant.VideoPriviewActivity:
            case AppMapperConstant.CleanerVideoPriviewActivity:
                return new Intent(this, VideoActivity.class);
            case AppMapperConstant.ImagePriviewActivity:
                return new Intent(this, ImagePriview.class);
            case AppMapperConstant.WhatsLogoutPrompt:
            case AppMapperConstant.WhatsLogoutNewPrompt:
                return new Intent(this, WhatsLogoutPrompt.class);
            case AppMapperConstant.StoryImageShowCaseActivity:
                return new Intent(this, StoryShowCaseActivity.class);
            case AppMapperConstant.CleanerImageActivity:
                return new Intent(this, FileDisplayGrid.class);
            case AppMapperConstant.FileDisplaySingle:
                return new Intent(this, FileDisplaySingle.class);
            case AppMapperConstant.OwnGallary:
                return new Intent(this, StoryViewActivity.class).putExtra(StoryViewActivity.KEY_PAGE, StoryViewActivity.PAGE_SAVED);
            case AppMapperConstant.Cleaner_WhatsApp:
                return new Intent(this, Cleaner_WhatsApp.class);
            default:
                return null;
        }
    }
}
