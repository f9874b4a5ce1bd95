/*
 * Shows a completion screen for a saved media file, using a file path and a fromVideoPage flag
 * read from the launching intent in initialize. Ads are shown or hidden based on purchase status
 * and connectivity. The play button opens a video player or an image preview depending on the
 * flag. The back-to-list button and the image branch set static flags that other screens can read
 * after this one closes.
 */
package customprompt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adshandler.AHandler;
import app.server.v2.Slave;
import app.serviceprovider.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.developer.whatsdelete.customprompt.PostWA_Status;
import com.livideo.whatsweb.app.R;

import java.io.File;

import dalvoNor.activity.ImagePriview;

import whatsappstatus.activity.BaseActivity;
import whatsappstatus.helper.MediaPreferences;
import com.developer.whatsdelete.activity.VideoActivity;

public class DownloadSuccessfully extends BaseActivity {

    public static final String KEY_FILE_PATH = "_file_path";
    /**
     * Static for the whole process. It is set to true when the user picks back-to-list and is
     * never reset here, so whoever reads it must clear it.
     */
    public static boolean backtoList = false;
    @BindView(R.id.tv_download_completed)
    TextView download_completed_prompt;
    @BindView(R.id.ads_banner)
    LinearLayout ads_banner;
    @BindView(R.id.rl_play)
    RelativeLayout play;
    @BindView(R.id.iv_filetype_img)
    ImageView iv_filetype_img;
    @BindView(R.id.tv_filetype_text)
    TextView tv_filetype_text;
    @BindView(R.id.rl_download_completed_removeAds)
    RelativeLayout removeAds;
    @BindView(R.id.rl_back_to_list)
    RelativeLayout back_to_list;
    private Unbinder mButterUnbind;
    private String filePath;
    private String getpathstr;
    private int fromVideoPage;
    private MediaPreferences mediaPreferences;

    /**
     * Must run after setContentView, because ButterKnife.bind looks up views in the inflated
     * layout. A missing fromVideoPage extra defaults to 0, which sends the play button down the
     * image branch.
     */
    public void initialize() {
        mButterUnbind = ButterKnife.bind(this);
        mediaPreferences = new MediaPreferences(this);
        filePath = getIntent().getStringExtra(KEY_FILE_PATH);
        fromVideoPage = getIntent().getIntExtra("fromVideoPage", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_successfully);
        initialize();


        // Purchased users get neither the banner nor the remove-ads button. Unpaid users without a
        // network keep the remove-ads button but lose the empty banner container.
        if (!Slave.hasPurchased(this)) {
            if (Utils.isNetworkConnected(this))
                ads_banner.addView(AHandler.getInstance().getBannerRectangle(this));
            else
                ads_banner.setVisibility(View.GONE);
        } else {
            ads_banner.setVisibility(View.GONE);
            removeAds.setVisibility(View.GONE);

        }

        removeAds.setOnClickListener(v -> AHandler.getInstance().showRemoveAdsPrompt(this));

        play.setOnClickListener(view -> {

            // Only the exact value 1 opens the video player. Any other value, including a missing
            // extra, previews the file as an image and closes this screen.
            if (fromVideoPage == 1) {
                viewVideo(new File(filePath));
            } else {
                viewImage();
                finish();
                PostWA_Status.onImagePreView = true;
            }
        });

        back_to_list.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            PostWA_Status.onImagePreView = true;
            backtoList = true;
            finish();
        });

    }

    private void viewImage() {
        startActivity(new Intent(this, ImagePriview.class).putExtra("fileuri", filePath));
    }

    /**
     * Passes the absolute path as a string and the last-modified time in milliseconds as text. If
     * the file is missing, File.lastModified returns 0, so "0" is sent.
     */
    private void viewVideo(File src) {
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("video", Uri.parse(src.getAbsolutePath()).toString());
        intent.putExtra("timedate", String.valueOf(src.getAbsoluteFile().lastModified()));
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


}
