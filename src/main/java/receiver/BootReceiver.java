/*
 * Re-creates the two repeating scan alarms after the device finishes booting, because AlarmManager
 * alarms are cleared on restart. Each stored period choice maps to an interval: 0 daily, 1 every 7
 * days, 2 every 30 days; any other value schedules nothing for that scan. The file-count alarm
 * targets AlarmManagerBroadCastReceiver, and the byte-total alarm targets
 * BroadCastReceiverTotalSize. Both first fire 60 seconds after boot, then repeat at their
 * interval.
 */
package receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.livideo.whatsweb.app.AppPreference;

public class BootReceiver extends BroadcastReceiver {
    private AlarmManager alarmManager;
    /**
     * Multiplied by 1000 this gives 60,000 ms, the wait before each alarm first fires.
     */
    private int delaySeconds = 60;

    private AppPreference preference;

    @Override
    public void onReceive(Context context, Intent intent) {

        preference = new AppPreference(context);

        // Broadcasts with any other action reach this receiver without scheduling anything.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            if (preference.getDialogPosition()==0)
            {
                Intent newIntent = new Intent(context, AlarmManagerBroadCastReceiver.class);
                newIntent.setAction(Intent.ACTION_MAIN);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Component, action and request code 0 match the PendingIntent that
                // SettingNotiActivity builds. A later choice on that screen therefore replaces
                // this alarm instead of adding a second one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, newIntent, 0);
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // ELAPSED_REALTIME counts time since boot and does not wake a sleeping device, so
                // a due alarm is delivered at the next wake. From KitKat on, setRepeating is also
                // inexact.
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delaySeconds * 1000, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
            else if (preference.getDialogPosition()==1)
            {
                Intent newIntent = new Intent(context, AlarmManagerBroadCastReceiver.class);
                newIntent.setAction(Intent.ACTION_MAIN);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, newIntent, 0);
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // INTERVAL_DAY × 7 is 604,800,000 ms.
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delaySeconds * 1000, AlarmManager.INTERVAL_DAY*7, pendingIntent);
            }
            else if (preference.getDialogPosition()==2)
            {
                Intent newIntent = new Intent(context, AlarmManagerBroadCastReceiver.class);
                newIntent.setAction(Intent.ACTION_MAIN);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, newIntent, 0);
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // INTERVAL_DAY is a long, so × 30 gives 2,592,000,000 ms without overflowing int
                // range.
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delaySeconds * 1000, AlarmManager.INTERVAL_DAY*30, pendingIntent);
            }


            // This second choice is independent of the first, so both scans can be scheduled with
            // different periods.
            if (preference.getDialogPositionTotal()==0)
            {
                Intent newIntent = new Intent(context, BroadCastReceiverTotalSize.class);
                newIntent.setAction(Intent.ACTION_MAIN);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // It uses the same request code 0 as the file-count alarm, but the target class
                // differs. The PendingIntents are therefore distinct and neither alarm replaces
                // the other.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, newIntent, 0);
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delaySeconds * 1000, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
            else if (preference.getDialogPositionTotal()==1)
            {
                Intent newIntent = new Intent(context, BroadCastReceiverTotalSize.class);
                newIntent.setAction(Intent.ACTION_MAIN);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, newIntent, 0);
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delaySeconds * 1000, AlarmManager.INTERVAL_DAY*7, pendingIntent);
            }
            else if (preference.getDialogPositionTotal()==2)
            {
                Intent newIntent = new Intent(context, BroadCastReceiverTotalSize.class);
                newIntent.setAction(Intent.ACTION_MAIN);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, newIntent, 0);
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delaySeconds * 1000, AlarmManager.INTERVAL_DAY*30, pendingIntent);
            }

        }
    }
}
