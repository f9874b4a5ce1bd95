/*
 * Settings screen that mirrors four stored switches (media recovery, media notification, chat
 * recovery, chat notification) and writes every toggle back to DeletePreferences. onCreate first
 * finds views and attaches listeners in init, then initialize creates the preferences object and
 * restores each switch from it. During restore the listeners fire whenever a stored value differs
 * from a switch's current state. Turning a recovery switch on starts its background service and
 * shows its backup row, and turning it off stops both, with chat recovery asking for confirmation
 * first.
 */
package com.developer.whatsdelete.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.adshandler.AHandler;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.base.BasePresenter;
import com.developer.whatsdelete.base.SuperActivity;
import com.developer.whatsdelete.service.ChatService;
import com.developer.whatsdelete.service.MediaDetectorService;
import com.developer.whatsdelete.utils.DeletePreferences;

import org.jetbrains.annotations.Nullable;

public class WhatsDeleteSettingActivity extends SuperActivity {

    /**
     * Assigned only in initialize; every switch listener writes through it, so no switch may
     * change state before initialize runs.
     */
    DeletePreferences preference;

    private SwitchCompat sc_media_recovery;
    private SwitchCompat sc_media_notification;
    private SwitchCompat sc_chat_recovery;
    private SwitchCompat sc_chat_notification;
    /**
     * Backup rows are visible only while their recovery feature is enabled; both the listeners and
     * initialize keep this in step with the stored flag.
     */
    RelativeLayout rl_backup_chat;
    private RelativeLayout rl_backup_media;

    private LinearLayout adsbanner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_whatsdelete;
    }

    @Override
    protected BasePresenter setupPresenter() {
        return null;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WhatsDeleteSettingActivity.class);

        context.startActivity(intent);

    }

    private void init() {
        sc_media_recovery = findViewById(R.id.sc_media_recovery);
        sc_media_notification = findViewById(R.id.sc_media_notification);
        sc_chat_recovery = findViewById(R.id.sc_chat_recovery);
        sc_chat_notification = findViewById(R.id.sc_chat_notification);
        rl_backup_chat = findViewById(R.id.rl_backup_chat);
        rl_backup_media = findViewById(R.id.rl_backup_media);

        adsbanner = findViewById(R.id.adsbanner);

        AHandler.getInstance().showFullAds(this, false);
        // Media recovery needs no confirmation: the flag, row visibility and MediaDetectorService
        // start or stop all change in one step.
        sc_media_recovery.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            if (isChecked) {
                preference.allowWhatsAppMediaBackUp(true);
                rl_backup_media.setVisibility(View.VISIBLE);
                startService(new Intent(getApplicationContext(), MediaDetectorService.class));
            } else {

                rl_backup_media.setVisibility(View.GONE);
                preference.allowWhatsAppMediaBackUp(false);
                stopService(new Intent(getApplicationContext(), MediaDetectorService.class));

            }

        });


        sc_chat_recovery.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                preference.enableChatDeleteService(true);
                rl_backup_chat.setVisibility(View.VISIBLE);
                startService(new Intent(getApplicationContext(), ChatService.class));
            } else {
                // Switching chat recovery off is provisional: the switch already shows off, but
                // the stored flag and ChatService stay unchanged until the user confirms.
                showADialog("You won't be able to recover your chats now", "Ok", "Cancel", new SuperActivity.DialogActionListner() {
                    @Override
                    public void onPositiveButton() {
                        rl_backup_chat.setVisibility(View.GONE);
                        preference.enableChatDeleteService(false);
                        stopService(new Intent(getApplicationContext(), ChatService.class));
                    }

                    @Override
                    public void onCancel() {
                        // Re-checking fires this listener again with isChecked true, which
                        // re-saves the flag as enabled, shows the row and calls startService on
                        // ChatService once more.
                        compoundButton.setChecked(true);
                    }
                });

            }
        });
        // Notification switches only store their flag; they start or stop no service.
        sc_media_notification.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            if (isChecked) {
                preference.allowNotificationOnMediaDelete(true);
            } else {
                preference.allowNotificationOnMediaDelete(false);
            }
        });
        sc_chat_notification.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            if (isChecked) {
                preference.allowNotificationOnChatDelete(true);
            } else {
                preference.allowNotificationOnChatDelete(false);
            }

        });

    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // init must come first, because initialize calls setChecked on the views init finds, and
        // the listeners attached there react to the restored values.
        init();
        initialize();

    }

    public void initialize() {
        setUpToolBar("Settings", true);

        // Must exist before the setChecked calls below, since any state change they cause runs a
        // listener that writes through this object.
        preference = new DeletePreferences(this);

        // Restoring media recovery as on runs the listener if the switch was off, which saves the
        // same value again and calls startService on MediaDetectorService.
        if (preference.isWhatsAppMediaBackUp()) {
            sc_media_recovery.setChecked(true);
        } else {
            sc_media_recovery.setChecked(false);
        }
        if (preference.isNotifyOnMediaDelete()) {
            sc_media_notification.setChecked(true);
        } else {
            sc_media_notification.setChecked(false);
        }
        if (preference.isChatDeleteServiceEnabled()) {
            sc_chat_recovery.setChecked(true);
        } else {
            sc_chat_recovery.setChecked(false);
        }
        if (preference.isNotifyOnChatDelete()) {
            sc_chat_notification.setChecked(true);
        } else {
            sc_chat_notification.setChecked(false);
        }
        // Row visibility is also set directly here, covering the case where setChecked matched the
        // switch's current state and no listener ran.
        if (preference.isChatDeleteServiceEnabled()) {
            rl_backup_chat.setVisibility(View.VISIBLE);
        } else {
            rl_backup_chat.setVisibility(View.GONE);
        }
        if (preference.isWhatsAppMediaBackUp()) {
            rl_backup_media.setVisibility(View.VISIBLE);
        } else {
            rl_backup_media.setVisibility(View.GONE);
        }


        ads_bannerHeader(adsbanner);

    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // android.R.id.home is the toolbar's home button; it only finishes this activity, and
        // every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            //perform action only when back button is pressed in action bar
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
