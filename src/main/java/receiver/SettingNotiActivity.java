/*
 * Screen where the user turns scan notifications on or off and chooses how often each of the two
 * scans runs. On open it fills the two period labels and the switch from AppPreference and shows
 * ads, with the banner added only when a network is available. Picking a period in either dialog
 * stores the label and at once reschedules the matching receiver's repeating alarm, which first
 * fires a minute later. The switch only writes the flag that both receivers check before posting.
 */
package receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import app.adshandler.AHandler;
import app.serviceprovider.Utils;

import com.livideo.whatsweb.app.AppPreference;
import com.livideo.whatsweb.app.R;

import dialog.NotificationDialogDaily;
import dialog.NotificationDialogToatalSize;

import whatsappstatus.activity.BaseActivity;

public class SettingNotiActivity extends BaseActivity {


    private RelativeLayout daily_noti_click,total_count_setting;
    private SwitchCompat toggleButton;
    private LinearLayout ads_layout;
    private RelativeLayout ads_layout_parent;


    private AppPreference preference;

    private AlarmManager alarmManager;
    /**
     * This holds the most recent file-count alarm intent; the total-size choices use local
     * PendingIntents instead.
     */
    private PendingIntent pendingIntent;

    private TextView txt_file_size,txt_file_count;
    /**
     * This gives a 60,000 ms wait, so a scan runs about a minute after a new period is chosen.
     */
    private int delaySeconds = 60;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noti_setting_layout);
        daily_noti_click = findViewById(R.id.daily_noti_click);
        total_count_setting = findViewById(R.id.total_count_setting);
        toggleButton = findViewById(R.id.toggleButton);
        txt_file_size = findViewById(R.id.txt_file_size);
        txt_file_count = findViewById(R.id.txt_file_count);

        ads_layout =  findViewById(R.id.adsbanner);
        ads_layout_parent =  findViewById(R.id.ads_layout_parent);

        // AHandler is asked for a full-screen ad every time this screen is created.
        AHandler.getInstance().showFullAds(SettingNotiActivity.this, false);

        preference = new AppPreference(SettingNotiActivity.this);
        // txt_file_size shows the schedule that drives BroadCastReceiverTotalSize, and
        // txt_file_count shows the one for AlarmManagerBroadCastReceiver, as their names say. The
        // preference names do not follow that pairing: NotiOptionName holds the total-size label
        // and NotiOptionNameMb the file-count label.
        txt_file_size.setText(preference.getNotiOptionName());
        txt_file_count.setText(preference.getNotiOptionNameMb());
        // The switch starts in the stored notification state before its listener is attached.
        if (preference.getNotification()) {
            toggleButton.setChecked(true);
        } else {
            toggleButton.setChecked(false);
        }

        // The banner is added only when Utils reports a network connection; otherwise its whole
        // parent container is hidden.
        if (Utils.isNetworkConnected(SettingNotiActivity.this)) {
            ads_layout_parent.setVisibility(View.VISIBLE);
            ads_layout.addView(AHandler.getInstance().getBannerRectangle(SettingNotiActivity.this));
        }
        else
        {
            ads_layout_parent.setVisibility(View.GONE);
        }


        // The listener is attached after setChecked above, so setting the initial state does not
        // trigger it and does not rewrite the preference.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                {
                    // Both receivers read this flag only when a scan completes, so the change
                    // applies from the next finished scan without touching the alarms.
                    preference.setNotification(true);
                    Log.d("SettingActivity","Hello onCheckedChanged true");
                }
                else
                {
                    preference.setNotification(false);
                    Log.d("SettingActivity","Hello onCheckedChanged false");
                }
            }
        });


        total_count_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog reports the chosen index; 0, 1 and 2 map to daily, weekly and monthly
                // byte-total scans.
                new NotificationDialogToatalSize(SettingNotiActivity.this, new NotificationDialogToatalSize.OnRecentCallCallBack() {
                    @Override
                    public void onCallSelected(int which) {
                        switch (which) {
                            case 0:
                                txt_file_size.setText("Daily");
                                // Storing the label lets onCreate show the same choice the next
                                // time the screen opens.
                                preference.setNotiOptionName("Daily");

                                Intent newIntent0 = new Intent(SettingNotiActivity.this, BroadCastReceiverTotalSize.class);
                                newIntent0.setAction(Intent.ACTION_MAIN);
                                newIntent0.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                // Component, action and request code 0 are the same in every
                                // branch and in BootReceiver. setRepeating with an equal
                                // PendingIntent cancels the earlier alarm, so only the latest
                                // choice stays active.
                                PendingIntent pendingIntent0 = PendingIntent.getBroadcast(SettingNotiActivity.this, 0, newIntent0, 0);
                                alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                // This repeats every INTERVAL_DAY (86,400,000 ms), with the first
                                // run 60 seconds after the choice.
                                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delaySeconds * 1000, AlarmManager.INTERVAL_DAY, pendingIntent0);
                                break;
                            case 1:
                                txt_file_size.setText("Weekly");
                                preference.setNotiOptionName("Weekly");

                                Intent newIntent = new Intent(SettingNotiActivity.this, BroadCastReceiverTotalSize.class);
                                newIntent.setAction(Intent.ACTION_MAIN);
                                newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(SettingNotiActivity.this, 0, newIntent, 0);
                                alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                // INTERVAL_DAY × 7 gives a weekly repeat of 604,800,000 ms.
                                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delaySeconds * 1000, AlarmManager.INTERVAL_DAY * 7, pendingIntent);


                                break;
                            case 2:
                                txt_file_size.setText("Monthly");
                                preference.setNotiOptionName("Monthly");

                                Intent newIntent2 = new Intent(SettingNotiActivity.this, BroadCastReceiverTotalSize.class);
                                newIntent2.setAction(Intent.ACTION_MAIN);
                                newIntent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(SettingNotiActivity.this, 0, newIntent2, 0);
                                alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                // INTERVAL_DAY × 30 gives 2,592,000,000 ms, computed in long
                                // arithmetic.
                                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delaySeconds * 1000, AlarmManager.INTERVAL_DAY * 30, pendingIntent2);

                                break;

                        }
                    }
                }).show();
            }
        });


        daily_noti_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This dialog controls the file-count scan run by AlarmManagerBroadCastReceiver,
                // separate from the byte-total schedule above.
                new NotificationDialogDaily(SettingNotiActivity.this, new NotificationDialogDaily.OnRecentCallCallBack() {
                    @Override
                    public void onCallSelected(int which) {

                        Log.d("SettingActivity","Hello onCallSelected  "+which);
                        switch (which) {
                            case 0:
                                txt_file_count.setText("Daily");
                                preference.setNotiOptionNameMb("Daily");

                                Intent newIntent0 = new Intent(SettingNotiActivity.this, AlarmManagerBroadCastReceiver.class);
                                newIntent0.setAction(Intent.ACTION_MAIN);
                                newIntent0.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                // The intent targets AlarmManagerBroadCastReceiver, so it replaces
                                // only the earlier file-count alarm and leaves the byte-total
                                // alarm in place.
                                pendingIntent = PendingIntent.getBroadcast(SettingNotiActivity.this, 0, newIntent0, 0);
                                alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delaySeconds * 1000, AlarmManager.INTERVAL_DAY, pendingIntent);
                                break;
                            case 1:

                                txt_file_count.setText("Weekly");
                                preference.setNotiOptionNameMb("Weekly");

                                Intent newIntent = new Intent(SettingNotiActivity.this, AlarmManagerBroadCastReceiver.class);
                                newIntent.setAction(Intent.ACTION_MAIN);
                                newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                pendingIntent = PendingIntent.getBroadcast(SettingNotiActivity.this, 0, newIntent, 0);
                                alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                // The weekly file-count scan repeats every 604,800,000 ms, first
                                // firing 60 seconds from now.
                                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delaySeconds * 1000, AlarmManager.INTERVAL_DAY * 7, pendingIntent);


                                break;
                            case 2:

                                txt_file_count.setText("Monthly");
                                preference.setNotiOptionNameMb("Monthly");

                                Intent newIntent2 = new Intent(SettingNotiActivity.this, AlarmManagerBroadCastReceiver.class);
                                newIntent2.setAction(Intent.ACTION_MAIN);
                                newIntent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                pendingIntent = PendingIntent.getBroadcast(SettingNotiActivity.this, 0, newIntent2, 0);
                                alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                // The monthly interval is 30 days, so it drifts from calendar
                                // months.
                                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delaySeconds * 1000, AlarmManager.INTERVAL_DAY * 30, pendingIntent);

                                break;

                        }
                    }
                }).show();
            }
        });
    }
}
