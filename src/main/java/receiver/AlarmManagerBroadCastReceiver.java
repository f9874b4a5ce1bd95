package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import com.livideo.whatsweb.app.AppPreference;

import java.io.File;
import java.util.ArrayList;

import noti.ShowNotification;

import dalvoNor.FetchDataTask;
import dalvoNor.listener.CleanerHelperListner;

/**
 * Runs fourteen FetchDataTask instances, sums what they report, and notifies when that sum grew
 * since the previous run.
 */
public class AlarmManagerBroadCastReceiver extends BroadcastReceiver implements CleanerHelperListner {

    private Context mContext;
    private int flagCount = 0;

    private MediaPlayer mp;
    private AppPreference preference;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext=context;
        preference = new AppPreference(mContext);

         fetchData();
        Log.d("AlarmManadCastReceiver","Hello onReceive manager alarm 001");
    }

    @Override
    public void finishProgress(int i) {
        
    }

    @Override
    public void onTaskFinished(ArrayList<File> arrayList, int i, String s) {
        Log.d("AlarmManagerReceiver","Hello onTaskFinished  009 "+i+" "+s);
    }

    @Override
    public void onTaskFinished(int i, int i1, long l) {
        // Only the number of callbacks is tracked, not which task sent each one.
        flagCount++;
        System.out.println("all pending "+ flagCount);
        preference.setTotalFileSize(preference.getTotalFileSize()+i1);

        // all 14 fetch tasks have reported
        if (flagCount==14) {

            // A stored previous total of 0 means there is no baseline yet, so the first run only
            // records one.
            if (preference.getTotalFileSizePrivious()!=0)
            {

                // Only growth leads to a notification. A drop just moves the baseline below.
                if (preference.getTotalFileSize() - preference.getTotalFileSizePrivious()>0)
                {
                    int dif = preference.getTotalFileSize() - preference.getTotalFileSizePrivious();
                    Log.d("AlarmManastReceiver", "Hello onTaskFinished make toast " + dif);

                    if (preference.getNotification())
                    {
                        ShowNotification.show_new_Notification(mContext, dif);
                    }
                }
            }
            // Stored whether or not a notification was shown, so the next run compares against
            // this run.
            preference.setTotalFileSizePrivious(preference.getTotalFileSize());

            System.out.println("all done ");
            flagCount = 0;
        }
    }

    private void fetchData() {

        // Cleared before any task starts, because each callback adds to this stored value.
        preference.setTotalFileSize(0);

        // Task numbers 1 to 14 must stay in step with the count of 14 checked in onTaskFinished.
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(1);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(2);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(3);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(4);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(5);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(6);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(7);

        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(8);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(9);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(10);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(11);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(12);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(13);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(14);

    }
}
