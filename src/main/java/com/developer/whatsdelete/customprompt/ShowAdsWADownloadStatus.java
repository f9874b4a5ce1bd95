/*
 * Post-download screen that shows a full-screen ad and an optional banner, and lets the user open
 * the downloaded file or return to the list. The "fromVideoPage" extra decides where play opens
 * the file: VideoActivity for the value 1, or ImagePreview for any other value, including the
 * default 0. The image path and back-to-list both set the shared PostWA_Status.onImagePreView flag
 * and close this screen.
 */
package com.developer.whatsdelete.customprompt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adshandler.AHandler;
import app.server.v2.Slave;
import app.serviceprovider.Utils;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.activity.ImagePreview;
import com.developer.whatsdelete.activity.VideoActivity;

import java.io.File;

public class ShowAdsWADownloadStatus extends Activity {
    public static final String KEY_FILE_PATH = "_file_path";
    private String filePath;

    private RelativeLayout play, removeAds, back_to_list;
    private TextView tv_filetype_text, download_completed_prompt;
    private ImageView iv_filetype_img;
    private LinearLayout ads_banner;

    private int fromVideoPage;


    /**
     * filePath is needed on both play paths; with fromVideoPage 1, a null path makes new File
     * throw NullPointerException.
     */
    public void initialize() {
        filePath = getIntent().getStringExtra(KEY_FILE_PATH);
        fromVideoPage = getIntent().getIntExtra("fromVideoPage",0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_successfully);

        initialize();

        download_completed_prompt = findViewById(R.id.tv_download_completed);
        ads_banner = findViewById(R.id.ads_banner);
        iv_filetype_img = findViewById(R.id.iv_filetype_img);
        play = findViewById(R.id.rl_play);
        tv_filetype_text = findViewById(R.id.tv_filetype_text);
        removeAds = findViewById(R.id.rl_download_completed_removeAds);
        back_to_list = findViewById(R.id.rl_back_to_list);

        // Requested on every creation, independent of the purchase check below.
        AHandler.getInstance().showFullAds(this, false);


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


        removeAds.setOnClickListener(view -> AHandler.getInstance().showRemoveAdsPrompt(ShowAdsWADownloadStatus.this));

        play.setOnClickListener(view -> {
            // The video branch leaves this screen open, so going back returns here after playback.
            if(fromVideoPage == 1){
                viewVideo(new File(filePath));

            } else {
                viewImage();
                finish();
                PostWA_Status.onImagePreView = true;

            }
        });

        back_to_list.setOnClickListener(view -> {
            // RESULT_OK tells a caller that started this screen for a result that the user chose
            // to go back to the list.
            setResult(RESULT_OK);
            PostWA_Status.onImagePreView = true;
            finish();
        });

    }

    private void viewImage() {
        ImagePreview.start(this, filePath);
    }

    private void viewVideo(File file) {
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("video", Uri.parse(file.getAbsolutePath()).toString());
        // Passes the modification time in epoch milliseconds as a string; File.lastModified gives
        // 0 if the file is missing.
        intent.putExtra("timedate", String.valueOf(file.getAbsoluteFile().lastModified()));
        startActivity(intent);
    }
}
