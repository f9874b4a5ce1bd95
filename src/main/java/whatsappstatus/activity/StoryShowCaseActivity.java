/*
 * Displays one status image read from the "imageuri" path and offers three actions. Save copies it
 * into AppUtils.SAVED_STORY_DIR and opens the DownloadSuccessfully prompt for a result. Share
 * passes a file Uri to ImagePriview.shareImage, and set status opens PostWA_Status with the
 * absolute path. Each action first logs its analytics button event. When the prompt returns
 * RESULT_OK under REQUEST_DOWNLOAD, this screen finishes.
 */
package whatsappstatus.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.developer.whatsdelete.customprompt.PostWA_Status;
import com.developer.whatsdelete.utils.FirebaseUtils;
import com.livideo.whatsweb.app.R;
import com.squareup.picasso.Picasso;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

import customprompt.DownloadSuccessfully;
import dalvoNor.activity.ImagePriview;
import whatsappstatus.AppUtils;

/**
 * One status image (extra "imageuri", a path): save, share or post it as the user's own status.
 */
public class StoryShowCaseActivity extends BaseActivity {
    /**
     * Request code that lets onActivityResult match the prompt's result to save().
     */
    private static final int REQUEST_DOWNLOAD = 31;
    private File image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_show_case);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((LinearLayout) findViewById(R.id.adsbanner)).addView(getBanner());

        // Set once here and read by every action, so all three act on the same file.
        image = new File(getIntent().getStringExtra("imageuri"));
        Picasso.get().load(image).into((ImageView) findViewById(R.id.story_image));

        findViewById(R.id.story_save).setOnClickListener(v -> save());
        findViewById(R.id.story_share).setOnClickListener(v -> {
            FirebaseUtils.onClickButtonFirebaseAnalytics(this, FirebaseUtils.AN_FIREBASE_SHOW_STORY_IMAGE_SHARE);
            ImagePriview.shareImage(this, Uri.fromFile(image));
        });
        findViewById(R.id.story_set_status).setOnClickListener(v -> {
            FirebaseUtils.onClickButtonFirebaseAnalytics(this, FirebaseUtils.AN_FIREBASE_SHOW_STORY_IMAGE_SET_STATUS);
            startActivity(new Intent(this, PostWA_Status.class).putExtra(PostWA_Status.KEY_FILEPATH, image.getAbsolutePath()));
        });
    }

    /**
     * Copies the image into the saved statuses folder and shows the download prompt.
     */
    private void save() {
        FirebaseUtils.onClickButtonFirebaseAnalytics(this, FirebaseUtils.AN_FIREBASE_SHOW_STORY_IMAGE_SAVE);
        // Keeps the source name, so saving the same image twice writes to the same file;
        // FileUtils.copyFile overwrites it and creates the folder when it is missing.
        File saved = new File(AppUtils.SAVED_STORY_DIR, image.getName());
        try {
            FileUtils.copyFile(image, saved);
        } catch (IOException e) {
            // A failed copy skips both the media scan and the prompt.
            showMessage(R.string.status_save_failed);
            return;
        }
        // Tells the media scanner about the copy so galleries list it; no completion callback is
        // needed.
        MediaScannerConnection.scanFile(this, new String[]{saved.getAbsolutePath()}, null, null);
        startActivityForResult(new Intent(this, DownloadSuccessfully.class)
                .putExtra(DownloadSuccessfully.KEY_FILE_PATH, saved.getAbsolutePath()), REQUEST_DOWNLOAD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // "Back to list" on the download prompt returns to the status list.
        if (requestCode == REQUEST_DOWNLOAD && resultCode == Activity.RESULT_OK) finish();
    }
}
