/*
 * Confirmation screen that asks the user to approve a delete and reports the answer through a
 * local broadcast. The caller picks the wording and the broadcast payload with the "file_type"
 * extra, and adds "count" or "username" for some values. onCreate sets the prompt text from that
 * value, fills or hides the ad banner depending on purchase and network state, and wires three
 * buttons. Confirming sends a "custom-event-name" broadcast whose "listenerEvent" extra repeats
 * the file type, then closes. Cancelling just closes, so the absence of a broadcast means the
 * delete was declined.
 */
package com.developer.whatsdelete.customprompt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adshandler.AHandler;
import app.server.v2.Slave;
import app.serviceprovider.Utils;

import com.developer.whatsdelete.R;

import java.io.File;

public class ChatMessageDeleteActivity extends AppCompatActivity {
    TextView chatItemDelete;
    RelativeLayout  yesDelete ,removeAds   , cancel;
    /**
     * Value of the "file_type" extra; it drives both the prompt text and the event value broadcast
     * on confirmation.
     */
    private String fileType;
    /**
     * Number of selected items from the "count" extra; 0 when the extra is absent.
     */
    private int  count ;
    private String userName;
    private File path ;
    private String image_path;
    LinearLayout ads_banner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message_delete);

        chatItemDelete = findViewById(R.id.tv_chat_message_delete);
        ads_banner = findViewById(R.id.ads_banner);
        yesDelete = findViewById(R.id.chat_message_yes_delete);
        removeAds = findViewById(R.id.chat_message_removeAds);
        cancel = findViewById(R.id.chat_message_cancel);

        // The extra is required: switching on a null String throws NullPointerException, so a
        // missing file_type fails here.
        fileType = getIntent().getStringExtra("file_type");

        // Values not listed, such as "imagepreview", keep whatever text the layout already gives
        // the view.
        switch (fileType){
            case "videoactivity":
                chatItemDelete.setText(getResources().getString(R.string.video_delete_msg));
                break;
            case "clean_video_preview":
                chatItemDelete.setText(getResources().getString(R.string.video_delete_msg));
                break;
            // Falls through to gallerystorycase, which sets the same photo message again, so both
            // values end with it.
            case "clean_image_preview":
                chatItemDelete.setText(getResources().getString(R.string.photo_delete_msg));
            case "gallerystorycase":
                chatItemDelete.setText(getResources().getString(R.string.photo_delete_msg));
                break;
            case "cleaner_whatsapp":
                chatItemDelete.setText(getResources().getString(R.string.permanently_delete));
                break;
            case "videoActivity":
                userName = getIntent().getStringExtra("username");
                chatItemDelete.setText(getResources().getString(R.string.chat_item_deleteprompt_msg)+" "+getResources().getString(R.string.permanently));
                break;
            case "preview":
                userName = getIntent().getStringExtra("username");
                chatItemDelete.setText(getResources().getString(R.string.chat_item_deleteprompt_msg)+" "+getResources().getString(R.string.permanently));
                break;
            // Joins three pieces with spaces; with count 3 the text is the
            // chat_item_deleteprompt_msg string, then "3", then the selected_item string.
            case "clean_display_single":
                count = getIntent().getIntExtra("count", 0);
                chatItemDelete.setText(getResources().getString(R.string.chat_item_deleteprompt_msg)+" "+count+" "+getResources().getString(R.string.selected_item));
                break;
            case "conversation_page":
                count = getIntent().getIntExtra("count", 0);
                // Here count is passed as a format argument to the string resource instead of
                // being concatenated.
                chatItemDelete.setText(getResources().getString(R.string.delete_selected_chats, count));

                break;
            case "clean_display_grid":
                count = getIntent().getIntExtra("count", 0);
                chatItemDelete.setText(getResources().getString(R.string.chat_item_deleteprompt_msg)+" "+count+" "+getResources().getString(R.string.selected_item));
                break;
            case "conversation":
                count = getIntent().getIntExtra("count", 0);
                chatItemDelete.setText(getResources().getString(R.string.chat_item_deleteprompt_msg)+" "+count+" "+getResources().getString(R.string.selected_item));
                break;
            case "mediafragment":
                count = getIntent().getIntExtra("count", 0);
                chatItemDelete.setText(getResources().getString(R.string.delete_selected_files, count));

                break;
        }

        // Purchased users get neither the banner nor the remove-ads button; unpurchased users who
        // are offline lose only the banner and keep the remove-ads button.
        if(!Slave.hasPurchased(this)){
            if( Utils.isNetworkConnected(this)){
                ads_banner.addView(AHandler.getInstance().getBannerRectangle(this));
            }else {
                ads_banner.setVisibility(View.GONE);
            }
        }else {
            ads_banner.setVisibility(View.GONE);
            removeAds.setVisibility(View.GONE);
        }


        // Every handled type broadcasts its own name unchanged; a type missing from this switch
        // sends nothing, but the screen still closes.
        yesDelete.setOnClickListener(view -> {


            switch (fileType){
                case "videoactivity":
                    listenerEvent(ChatMessageDeleteActivity.this, "videoactivity");
                    break;
                case "mediafragment":
                    listenerEvent(ChatMessageDeleteActivity.this, "mediafragment");
                    break;
                case "conversation_page":
                    listenerEvent(ChatMessageDeleteActivity.this, "conversation_page");
                    break;
                case "clean_video_preview":
                    listenerEvent(ChatMessageDeleteActivity.this, "clean_video_preview");
                    break;
                case "clean_image_preview":
                    listenerEvent(ChatMessageDeleteActivity.this, "clean_image_preview");
                    break;
                case "gallerystorycase":
                    listenerEvent(ChatMessageDeleteActivity.this, "gallerystorycase");
                    break;
                case "cleaner_whatsapp":
                    listenerEvent(ChatMessageDeleteActivity.this, "cleaner_whatsapp");
                    break;
                case "clean_display_single":
                    listenerEvent(ChatMessageDeleteActivity.this, "clean_display_single");
                    break;
                case "clean_display_grid":
                    listenerEvent(ChatMessageDeleteActivity.this, "clean_display_grid");
                    break;
                case "conversation":
                    listenerEvent(ChatMessageDeleteActivity.this, "conversation");
                    break;
                case "imagepreview":
                    listenerEvent(ChatMessageDeleteActivity.this, "imagepreview");
                    break;
                case "videoActivity":
                    listenerEvent(ChatMessageDeleteActivity.this, "videoActivity");
                    break;
                case "preview":
                    listenerEvent(ChatMessageDeleteActivity.this, "preview");
                    break;
            }
            // Runs after the broadcast is sent, whatever the type.
            finish();
        });

        cancel.setOnClickListener(view -> finish());

        // Opens the ad handler's remove-ads prompt while this screen stays open.
        removeAds.setOnClickListener(view -> AHandler.getInstance().showRemoveAdsPrompt(ChatMessageDeleteActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Receivers registered with LocalBroadcastManager for the "custom-event-name" action get the
     * chosen type under the "listenerEvent" extra; the broadcast stays inside this app's process.
     */
    private void listenerEvent(Context context, String value) {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("listenerEvent", value);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
