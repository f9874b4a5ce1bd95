/*
 * Settings screen with a switch that turns notifications on or off and two radio groups. Stored
 * choices are read from MediaPreferences to restore the switch and buttons, and each click writes
 * the new choice back. Choosing a notification interval also stores its length in milliseconds and
 * reschedules a repeating alarm for MyAppAlarmReceiver with that interval. The interval group is
 * visible only while the switch is on. The screen also requests a full-screen ad and shows a large
 * banner.
 */
package whatsappstatus.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.adshandler.AHandler;

import com.livideo.whatsweb.app.AppPreference;
import com.livideo.whatsweb.app.R;

import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.receiver.MyAppAlarmReceiver;

public class SettingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    private SwitchCompat toggleButton;
    private AppPreference preference;
    private LinearLayout adsbanner;
    private Toolbar toolbar;
    private MediaPreferences preferenceWhatsapp;
    private RadioGroup radioGroup;
    private RadioButton radioButton1, radioButton2, radioButton3;
    private RadioButton radioButton1_notificaton, radioButton2_notificaton, radioButton3_notificaton, radioButton4_notificaton;
    private AHandler aHandler;
    /**
     * Last restored indexes: valRadio for the first group (0 to 2) and valRadio_noti for the
     * interval group (0 to 3).
     */
    private int valRadio,valRadio_noti;
    private RelativeLayout notification_timing;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.setting, container, false);

        aHandler = AHandler.getInstance();
        // Requests a full-screen ad as the screen opens.
        aHandler.showFullAds(getActivity(), false);

        preference = new AppPreference(getActivity());
        adsbanner = view.findViewById(R.id.adsbanner);
        preferenceWhatsapp = new MediaPreferences(getActivity());
        toggleButton = view.findViewById(R.id.toggleButton);
        radioButton1 = view.findViewById(R.id.radioButton1);
        radioButton2 = view.findViewById(R.id.radioButton2);
        radioButton3 = view.findViewById(R.id.radioButton3);

        notification_timing = view.findViewById(R.id.notification_timing);
        radioButton1_notificaton = view.findViewById(R.id.radioButton1_notificaton);
        radioButton2_notificaton = view.findViewById(R.id.radioButton2_notificaton);
        radioButton3_notificaton = view.findViewById(R.id.radioButton3_notificaton);
        radioButton4_notificaton = view.findViewById(R.id.radioButton4_notificaton);
        radioGroup = view.findViewById(R.id.radioGroup);

        adsbanner.addView(AHandler.getInstance().getBannerLarge(getActivity()));

        // Whether notifications are enabled; this drives which radio groups are restored and
        // whether the interval group is shown.
        final boolean settingPref = preferenceWhatsapp.getSettingImage();

        Log.d("ActivitySetting", "Hello onCreate setting " + settingPref + " " + preferenceWhatsapp.getRadioSelected() + " " + preferenceWhatsapp.getRadioAlertPost());

        // With notifications on, both groups are restored; a stored index outside the known range
        // leaves every button in its group unchecked.
        if (settingPref) {
            valRadio = preferenceWhatsapp.getRadioSelected();
            if (valRadio == 0) {
                radioButton1.setChecked(true);
            } else if (valRadio == 1) {
                radioButton2.setChecked(true);
            } else if (valRadio == 2) {
                radioButton3.setChecked(true);
            }

            valRadio_noti = preferenceWhatsapp.getRadioAlertPost();
            if (valRadio_noti == 0) {
                radioButton1_notificaton.setChecked(true);
            } else if (valRadio_noti == 1) {
                radioButton2_notificaton.setChecked(true);
            } else if (valRadio_noti == 2) {
                radioButton3_notificaton.setChecked(true);
            } else if (valRadio_noti == 3) {
                radioButton4_notificaton.setChecked(true);
            }


        } else {

            // With notifications off only the first group is restored, since the interval group
            // stays hidden.
            valRadio = preferenceWhatsapp.getRadioSelected();
            if (valRadio == 0) {
                radioButton1.setChecked(true);
            } else if (valRadio == 1) {
                radioButton2.setChecked(true);
            } else if (valRadio == 2) {
                radioButton3.setChecked(true);
            }
        }

        // The switch is set before its listener is attached, so restoring it does not write the
        // preference back or reset the radios.
        toggleButton.setChecked(settingPref);
        if (settingPref){
            notification_timing.setVisibility(View.VISIBLE);
        } else {
            notification_timing.setVisibility(View.GONE);
        }

        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on re-checks the stored interval button but does not call
                // setAlarm; only an interval click schedules the alarm.
                if (isChecked){
                    preferenceWhatsapp.setSettingImage(true);
                    notification_timing.setVisibility(View.VISIBLE);

                    valRadio_noti = preferenceWhatsapp.getRadioAlertPost();
                    if (valRadio_noti == 0) {
                        radioButton1_notificaton.setChecked(true);
                    } else if (valRadio_noti == 1) {
                        radioButton2_notificaton.setChecked(true);
                    } else if (valRadio_noti == 2) {
                        radioButton3_notificaton.setChecked(true);
                    } else if (valRadio_noti == 3) {
                        radioButton4_notificaton.setChecked(true);
                    }
                }else{
                    preferenceWhatsapp.setSettingImage(false);
                    notification_timing.setVisibility(View.GONE);
                }
            }
        });

        // Click listeners rather than checked-change listeners are used, so the setChecked calls
        // during restore do not rewrite preferences or reschedule the alarm.
        radioButton1_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceWhatsapp.setRadioAlertPost(0);
                // 3 h × 60 min × 60 s × 1000 ms = 10,800,000 ms; the same index is stored both as
                // the alert choice and as the selected position.
                preferenceWhatsapp.setNotificationtiming(3 * 60 * 60 * 1000);
                preferenceWhatsapp.setSelectedRadioPosition(0);

                setAlarm();
            }
        });
        radioButton2_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceWhatsapp.setRadioAlertPost(1);
                preferenceWhatsapp.setNotificationtiming(6 * 60 * 60 * 1000);
                preferenceWhatsapp.setSelectedRadioPosition(1);

                setAlarm();
            }
        });
        radioButton3_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceWhatsapp.setRadioAlertPost(2);
                preferenceWhatsapp.setNotificationtiming(12 * 60 * 60 * 1000);
                preferenceWhatsapp.setSelectedRadioPosition(2);
                setAlarm();
            }
        });

        radioButton4_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceWhatsapp.setRadioAlertPost(3);
                // 24 × 60 × 60 × 1000 = 86,400,000 ms, well within int range, so the product does
                // not overflow before it is stored.
                preferenceWhatsapp.setNotificationtiming(24 * 60 * 60 * 1000);
                preferenceWhatsapp.setSelectedRadioPosition(3);

                setAlarm();
            }
        });

        // The first group stores its index with a service time value: 3000, 5000 or 10000 for
        // indexes 0, 1 and 2.
        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferenceWhatsapp.setRadioSelected(0);
                preferenceWhatsapp.setServiceTime(3000);
            }
        });
        radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferenceWhatsapp.setRadioSelected(1);
                preferenceWhatsapp.setServiceTime(5000);
            }
        });
        radioButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferenceWhatsapp.setRadioSelected(2);
                preferenceWhatsapp.setServiceTime(10000);
            }
        });
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }


    /**
     * Schedules the notification broadcast from the interval just saved, so the preference must be
     * written before this is called.
     */
    private void setAlarm() {
        Intent notificationReceiverIntent = new Intent(getActivity(), MyAppAlarmReceiver.class);
        // Using the same receiver intent and request code yields a matching PendingIntent each
        // time, so the new repeating alarm replaces any earlier one rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, notificationReceiverIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        // The first trigger is one interval from now, then it repeats every interval; RTC alarms
        // do not wake a sleeping device.
        alarmManager.setRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + preferenceWhatsapp.getNotificationtiming(),
                preferenceWhatsapp.getNotificationtiming(), pendingIntent);
    }
    /**
     * Settings.canDrawOverlays exists only from API 23, hence the API-level annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("i m in show setting overlay permission 001 " + requestCode + " ");
        // For request code 121 the result is checked only through the overlay permission itself,
        // and the outcome is just logged.
        if (requestCode == 121) {
            if (!Settings.canDrawOverlays(getActivity())) {
                System.out.println("i m in show setting overlay permission 008");
            } else {
                System.out.println("i m in show setting overlay permission done 009");
            }
        }

    }
}
