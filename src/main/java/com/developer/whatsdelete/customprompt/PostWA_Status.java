/*
 * Confirmation screen that shares a saved image or video to WhatsApp so the user can post it as a
 * status. initialize reads the image path (KEY_FILEPATH) and an optional list of video paths
 * (KEY_FILEPATH_VIDEO). A non-null video list selects the video share; otherwise the image path is
 * shared. Once the share activity starts, a handler opens StatusTutorialActivity 800 ms later.
 * Every button closes the screen, and onDestroy sets the shared static onImagePreView flag, which
 * ShowAdsWADownloadStatus also sets.
 */
package com.developer.whatsdelete.customprompt;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.adshandler.AHandler;
import app.server.v2.Slave;
import app.serviceprovider.Utils;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.activity.StatusTutorialActivity;

import java.util.ArrayList;

public class PostWA_Status extends AppCompatActivity {

    LinearLayout ads_banner;
    TextView post_as_status_prompt;
    private String filepath;
    RelativeLayout post_status;
    RelativeLayout removeAds;
    RelativeLayout cancel;
    /**
     * Stays null unless the caller supplied the video list extra; null means image mode.
     */
    private ArrayList<String> filepath_video = null;
    public static String KEY_FILEPATH="_key_filepath";
    public static String KEY_FILEPATH_VIDEO="_key_filepath_video";
    /**
     * Static flag shared across screens; set to true here in onDestroy and also by
     * ShowAdsWADownloadStatus.
     */
    public static boolean onImagePreView;

    /**
     * Must run after setContentView, because the findViewById calls look up views in that layout.
     */
    public void initialize(){
        filepath=getIntent().getStringExtra(KEY_FILEPATH);
        filepath_video= getIntent().getStringArrayListExtra(KEY_FILEPATH_VIDEO);
        post_as_status_prompt = findViewById(R.id.tv_post_as_status_prompt);
        ads_banner = findViewById(R.id.ads_banner);
        post_status = findViewById(R.id.rl_post_status);
        removeAds = findViewById(R.id.rl_post_status_removeAds);
        cancel = findViewById(R.id.rl_post_status_cancel);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_wa__status);

        initialize();

        // Same ad rule as the other prompts: a purchase hides the banner and remove-ads, while
        // being offline hides only the banner.
        if(!Slave.hasPurchased(this)){
            if( Utils.isNetworkConnected(this)){

                ads_banner.addView(AHandler.getInstance().getBannerRectangle(this));

            }else {
                ads_banner.setVisibility(View.GONE);
            }
        }
        else {
            ads_banner.setVisibility(View.GONE);
            removeAds.setVisibility(View.GONE);
        }

        post_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (filepath_video == null) {
                    postImgStatus();
                } else {
                    postVideoStatus(filepath_video);
                }

                // Closes right after starting the share; the delayed tutorial launch is already
                // queued on the handler.
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        removeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AHandler.getInstance().showRemoveAdsPrompt(PostWA_Status.this);
                finish();
            }
        });

    }

    private void postImgStatus() {

        // If parsing throws, img stays null and the share still goes out with a null stream.
        Uri img = null;
        try {
            img = Uri.parse(filepath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_STREAM, img);
                intent.setType("image/jpeg");
                // Lets WhatsApp read a content URI passed in EXTRA_STREAM.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);

        } catch (Exception e) {
            // Any failure to start WhatsApp shows this toast and returns before the tutorial is
            // scheduled.
            Toast.makeText(this, "No App found to handle action", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            Handler handler = new Handler();
            // Scheduled 800 ms later on a handler bound to the clicking thread's looper, so it
            // runs after WhatsApp has been launched.
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(PostWA_Status.this, StatusTutorialActivity.class);
                    startActivity(intent);
                }
            }, 800);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please Install WhatsApp", Toast.LENGTH_SHORT).show();
        }}


    /**
     * Shares only the first path; the list must be non-empty, or get(0) throws
     * IndexOutOfBoundsException.
     */
    private void postVideoStatus(ArrayList<String> videoPaths) {
        if (videoPaths != null) {
                Log.d("VideoActivity", "Hello onClick  " + videoPaths.size());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage("com.whatsapp");
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + videoPaths.get(0)));
                intent.setType("video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(PostWA_Status.this, StatusTutorialActivity.class);
                            startActivity(intent);
                        }
                    }, 800);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Please Install WhatsApp", Toast.LENGTH_SHORT).show();
                }
            }

        }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set on every destroy, whether the user posted, cancelled or left through remove-ads.
        onImagePreView = true;
    }
}
