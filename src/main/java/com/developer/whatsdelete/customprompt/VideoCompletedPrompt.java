/*
 * Prompt shown after a video finishes, which answers the caller through the activity result:
 * RESULT_OK for watch again and RESULT_CANCELED for back to list. Back to list also raises the
 * static backtolist flag for other code to read. Unlike the other prompts, it adds the banner for
 * any unpurchased user without checking the network.
 */
package com.developer.whatsdelete.customprompt;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adshandler.AHandler;
import app.server.v2.Slave;

import com.developer.whatsdelete.R;

public class VideoCompletedPrompt extends AppCompatActivity {
    RelativeLayout watch_again, removeAds, back_to_list;
    TextView video_completed_prompt;
    LinearLayout ads_banner;
    /**
     * Set only by back-to-list and never reset in this class.
     */
    public static boolean backtolist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_completed_prompt);

        video_completed_prompt = findViewById(R.id.tv_video_completed);
        ads_banner = findViewById(R.id.ads_banner);
        watch_again = findViewById(R.id.rl_watch_again);
        removeAds = findViewById(R.id.rl_video_completed_removeAds);
        back_to_list = findViewById(R.id.rl_back_to_list);

        if(Slave.hasPurchased(this)){
            ads_banner.setVisibility(View.GONE);
            removeAds.setVisibility(View.GONE);
        }
        else{
            ads_banner.addView(AHandler.getInstance().getBannerRectangle(this));
        }



        watch_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });

        back_to_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
                // Set after finish is requested; finish only schedules the close, so this line
                // still runs within the same click.
                backtolist=true;
            }
        });

        removeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt opens without closing this screen, unlike the PostWA_Status
                // remove-ads button.
                AHandler.getInstance().showRemoveAdsPrompt(VideoCompletedPrompt.this);
            }
        });

    }
}
