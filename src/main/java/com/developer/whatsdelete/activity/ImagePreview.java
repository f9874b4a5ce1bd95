/*
 * Displays one image file, whose path arrives as an intent extra, and lets the user go back,
 * share, save or delete it. Share and save are handed to the presenter, which reports back through
 * onImageDownloaded and onImageDeleted. Deletion takes two steps: the delete button only opens a
 * confirmation screen, and the presenter deletes the file once a local broadcast with action
 * "custom-event-name" and listenerEvent "imagepreview" reaches mMessageReceiver. That receiver is
 * registered at the end of onCreate and unregistered in onDestroy, and a completed deletion sets
 * RESULT_OK and finishes.
 */
package com.developer.whatsdelete.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adshandler.AHandler;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.base.SuperActivity;
import com.developer.whatsdelete.customprompt.ChatMessageDeleteActivity;
import com.developer.whatsdelete.customprompt.ShowAdsWADownloadStatus;
import com.developer.whatsdelete.ui.presenter.ImagePreviewPrensenter;
import com.developer.whatsdelete.ui.view.ImagePreviewView;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ImagePreview extends SuperActivity<ImagePreviewPrensenter> implements ImagePreviewView {
    private String imagePath;
    /**
     * Extra key written by both start helpers and read in onCreate; a launch that uses any other
     * key leaves imagePath null.
     */
    private static final String KEY_IMAGE_PATH = "fileuri";
    /**
     * Request code used by startForResult; a caller launched that way gets RESULT_OK back under it
     * when onImageDeleted runs.
     */
    public static final int REQUEST_CODE_IMAGE_DELETE = 1990;
    private ImageView priback,delete,share;

    @Override
    protected ImagePreviewPrensenter setupPresenter() {
        return new ImagePreviewPrensenter(this,this);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.wd_image_preview;
    }

    /**
     * Launches without a result, so the RESULT_OK set after a deletion is not delivered to the
     * caller.
     */
    public static void start(Activity currentActivity, String imagePath) {
        Intent intent = new Intent(currentActivity, ImagePreview.class);
        intent.putExtra(KEY_IMAGE_PATH, imagePath);
        currentActivity.startActivity(intent);
    }

    public static void startForResult(Activity currentActivity, String imagePath) {
        Intent intent = new Intent(currentActivity, ImagePreview.class);
        intent.putExtra(KEY_IMAGE_PATH, imagePath);
        currentActivity.startActivityForResult(intent, REQUEST_CODE_IMAGE_DELETE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar("Preview", true);
        ImageView imageView = findViewById(R.id.preview);
        // The banner is attached to the adsbanner view, and a full-screen ad is requested each
        // time the activity is created.
        ads_bannerHeader(findViewById(R.id.adsbanner));
        ads_showFullAds();
        share = findViewById(R.id.share);
        delete = findViewById(R.id.delete);

        Intent intent = getIntent();
        // Without the extra, imagePath stays null; nothing is loaded, and share, save and
        // delete still hand null to the presenter.
        if (intent != null) imagePath = intent.getStringExtra(KEY_IMAGE_PATH);

        if (imagePath != null) Picasso.get().load(new File(imagePath)).into(imageView);

        priback = findViewById(R.id.pri_back);
        priback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes nothing itself; the file_type value "imagepreview" matches the
                // listenerEvent case that the receiver acts on.
                Intent intent = new Intent(ImagePreview.this, ChatMessageDeleteActivity.class);
                intent.putExtra("file_type", "imagepreview");
                startActivity(intent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.shareImage(imagePath);
            }
        });

        initReceiver();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save first requests a full-screen ad, then asks the presenter to download imagePath; the
        // outcome comes back in onImageDownloaded.
        if (item.getItemId() == R.id.menu_save) {
            ads_showFullAds();
            mPresenter.downloadImage(imagePath);
        } else if (item.getItemId() == R.id.menu_share) {
            System.out.println("ImagePreview.onOptionsItemSelected" + imagePath);
        } else if (item.getItemId() == R.id.menu_delete) {
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onImageDownloaded(boolean success) {
        if (success) {
            showToast(getResources().getString(R.string.saved_to_gallery));
            // On success the saved path is passed on to ShowAdsWADownloadStatus under that
            // activity's KEY_FILE_PATH key.
            Intent mIntent = new Intent(ImagePreview.this, ShowAdsWADownloadStatus.class);
            mIntent.putExtra(ShowAdsWADownloadStatus.KEY_FILE_PATH, imagePath);
            startActivity(mIntent);
        } else {
            showToast(getResources().getString(R.string.download_fail));
        }
    }

    @Override
    public void onImageDeleted() {
        Toast.makeText(this, getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
        // The result has to be set before finish for the caller's onActivityResult to receive it.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Releases the shared ad handler before the activity is torn down; the receiver is
        // unregistered afterwards, so no deletion broadcast is handled once the screen is gone.
        AHandler.getInstance().onAHandlerDestroy();
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }


    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the value "imagepreview" triggers a deletion; a missing extra or any other
            // value is ignored.
            String event = intent.getStringExtra("listenerEvent");

            if (event != null) {
                switch (event) {
                    case "imagepreview":
                        mPresenter.deleteImage(imagePath);
                        break;
                }
            }
        }
    };

    private void initReceiver() {
        // LocalBroadcastManager delivers only broadcasts sent within this app's process, here
        // filtered by the action "custom-event-name".
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-event-name"));
    }
}
