package whatsappstatus.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import whatsappstatus.helper.MediaPreferences;

public class BootReciver extends BroadcastReceiver {

    MediaPreferences mediaPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("boot receiver ");

        // Alarms set through AlarmManager do not survive a reboot, so the repeating alarm is
        // rebuilt here once boot completes.
        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {

            mediaPreferences = new MediaPreferences(context);

            System.out.println("i am inside this boot");

            // Re-schedule the repeating alarm with the interval matching the saved choice
            if (mediaPreferences.getSelectedRadioPosition() == 0) {
                mediaPreferences.setSelectedRadioPosition(0);
                setAlarm(context, 3 * 60 * 60 * 1000);
            } else if (mediaPreferences.getSelectedRadioPosition() == 1) {
                mediaPreferences.setSelectedRadioPosition(1);
                setAlarm(context, 6 * 60 * 60 * 1000);
            } else if (mediaPreferences.getSelectedRadioPosition() == 2) {
                mediaPreferences.setSelectedRadioPosition(2);
                setAlarm(context, 12 * 60 * 60 * 1000);
            } else if (mediaPreferences.getSelectedRadioPosition() == 3) {
                mediaPreferences.setSelectedRadioPosition(3);
                // 24 * 60 * 60 * 1000 = 86,400,000 ms, which still fits in int before it widens to
                // the long parameter.
                setAlarm(context, 24 * 60 * 60 * 1000);
            }
        }
    }

    /**
     * The first run is now plus the saved notification timing, then it repeats every intervalMillis ms. RTC
     * does not wake the device. The same intent and request code 0 mean a new call replaces any
     * earlier alarm.
     */
    private void setAlarm(Context context, long intervalMillis) {
        Intent intent = new Intent(context, MyAppAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0 );
        AlarmManager alarmManager = (AlarmManager) context.getSystemService( Context.ALARM_SERVICE );
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + mediaPreferences.getNotificationtiming(),
                intervalMillis, pendingIntent);
    }
}
