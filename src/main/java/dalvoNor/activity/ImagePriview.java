/*
 * Shows one image file full-screen in a zoomable view, with share and delete actions for it. The
 * path arrives as an intent extra. When the path is present, Picasso loads the file and the back,
 * share and delete buttons get their listeners. Deletion takes two steps: the delete button opens
 * a confirmation screen, and this activity's local broadcast receiver deletes the file only when
 * an event tagged "clean_image_preview" comes back. The receiver is registered at the end of
 * onCreate and unregistered in onDestroy. After deleting, the activity posts a sticky
 * files-deleted event on the default EventBus and closes.
 */
package dalvoNor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adshandler.AHandler;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.developer.whatsdelete.activity.VideoActivity;
import com.developer.whatsdelete.customprompt.ChatMessageDeleteActivity;
import com.livideo.whatsweb.app.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

import dalvoNor.helper.CleanerUtils;

import whatsappstatus.activity.BaseActivity;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.helper.SimpleEvent;

public class ImagePriview extends BaseActivity {
    /**
     * This key is shared by start and onCreate, so a caller must use start, or this exact key, for
     * an image to load.
     */
    private static final String KEY_IMAGE_PATH = "fileuri";
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    private XuanImageView image;
    private MediaPreferences mediaPreferences;
    private File file;
    private Bitmap bitmap;
    private ImageView delete;
    private ImageView share;
    private RelativeLayout del_option;

    private ImageView priviewImage;
    private LinearLayout relative_ads_background;
    private String getpathstr;
    private String imagePath;
    private ImageView pri_back;
    /**
     * This is read from the "boolean_videogallery" extra. When it is true, the option bar with
     * delete and share is hidden.
     */
    boolean boolean_videogallery = false;

    /**
     * start only puts the path extra, so the gallery flag reads as false and the option bar stays
     * visible.
     */
    public static void start(Activity context, String path) {
        Intent intent = new Intent(context, ImagePriview.class);
        intent.putExtra(KEY_IMAGE_PATH, path);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_priview);
        mediaPreferences = new MediaPreferences(this);

        image = findViewById(R.id.image);
        del_option = findViewById(R.id.del_option);
        delete = findViewById(R.id.delete);
        share = findViewById(R.id.share);
        relative_ads_background = findViewById(R.id.relative_ads_background);
        new XuanImageView(this).setImageResource(R.id.image);
        image.setDoubleTapScaleRunnableDelay(60 * 1000);
        Intent intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra(KEY_IMAGE_PATH);

            // Bundle.getBoolean returns false for a missing key, so the option bar shows unless
            // the caller sets the flag.
            boolean_videogallery = intent.getExtras().getBoolean("boolean_videogallery");
        }
        if (boolean_videogallery) {
            del_option.setVisibility(View.GONE);
        } else {
            del_option.setVisibility(View.VISIBLE);
        }
        AHandler.getInstance().showFullAds(this, false);

        relative_ads_background.addView(getBanner());
        pri_back = findViewById(R.id.pri_back);
        // Without a path, nothing is loaded and no button gets a listener, but initReceiver still
        // runs below.
        if (imagePath != null) {
            Picasso.get().load(new File(imagePath)).into(this.image);

            if (imagePath != null) {
                Picasso.get()
                        .load(new File(imagePath))
                        .into(this.image);
            }

            pri_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    shareImage(ImagePriview.this, Uri.fromFile(new File(imagePath)));
                }
            });

            // Deletion is confirmed in a prompt that answers through the local broadcast
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(ImagePriview.this, ChatMessageDeleteActivity.class);
                    // The receiver later matches this "clean_image_preview" tag to decide whether
                    // to delete the image shown here.
                    intent1.putExtra("file_type", "clean_image_preview");
                    startActivity(intent1);
                }
            });
        }
        initReceiver();
    }


    public static void shareImage(Activity ctx, Uri imageUri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        share.putExtra(
                Intent.EXTRA_TEXT,
                "Download this cool app from https://play.google.com/store/apps/details?id=" + ctx.getPackageName());
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        ctx.startActivity(Intent.createChooser(share, "Share Image"));


    }

    /**
     * Listens for "custom-event-name" broadcasts. Only an event whose "listenerEvent" extra equals
     * "clean_image_preview" deletes the current imagePath, and any other broadcast is ignored.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String listenerEvent = intent.getStringExtra("listenerEvent");
            if (listenerEvent != null && listenerEvent.equals("clean_image_preview")) {
                deleteImage(imagePath);
            }
        }
    };

    /**
     * Removes the MediaStore entry first and then the file on disk. The event post, finish and
     * toast run whether or not either removal succeeded.
     */
    private void deleteImage(String path) {
        File file = new File(path);
        System.out.println("asdf my path is here " + file);
        boolean isDeleted = VideoActivity.deleteFileFromMediaStore(getContentResolver(), new File(path));
        System.out.println("asdf my path is here01 " + isDeleted);
        file.delete();
        // The event is sticky, so a subscriber that registers after this activity closes still
        // receives it.
        EventBus.getDefault().postSticky(new SimpleEvent(CleanerUtils.EVENT_FILES_DELETED));
        finish();
        Toast.makeText(this, getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onDestroy() {
        AHandler.getInstance().onAHandlerDestroy();
        super.onDestroy();
        // This pairs with initReceiver, so no further broadcasts reach this activity once it is
        // destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }
    private void initReceiver() {
        // This runs at the end of onCreate, after imagePath has been read, so the receiver deletes
        // the path taken from the intent.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("custom-event-name"));
    }
}
