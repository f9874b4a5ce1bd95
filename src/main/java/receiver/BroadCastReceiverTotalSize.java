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
 * Same fourteen-task scheme as AlarmManagerBroadCastReceiver, but it sums the long third callback
 * argument and posts the total-data notification.
 */
public class BroadCastReceiverTotalSize extends BroadcastReceiver implements CleanerHelperListner {

    private Context mContext;
    private int flagCount = 0;

    private MediaPlayer mp;
    private AppPreference preference;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext=context;
        preference = new AppPreference(mContext);

        fetchData();
        Log.d("AlarmManadCastReceiver","Hello onReceive manager alarm 001 total");
    }

    @Override
    public void finishProgress(int i) {

    }

    @Override
    public void onTaskFinished(ArrayList<File> arrayList, int i, String s) {
        Log.d("AlarmManagerReceiver","Hello onTaskFinished  009total "+i+" "+s);
    }

    @Override
    public void onTaskFinished(int i, int i1, long l) {
        // Only the number of callbacks is tracked, not which task sent each one.
        flagCount++;
        System.out.println("all pending total "+ flagCount +" "+l);
        preference.setTotalFileSizeCount(preference.getTotalFileSizeCount()+l);

        // all 14 fetch tasks have reported
        if (flagCount==14) {

            // A previous count of 0 means there is no baseline yet, so the first run only records
            // one.
            if (preference.getTotalFileSizePriviousCount()!=0)
            {

                // Only growth leads to a notification. dif stays a long, matching the parameter of
                // show_new_Notification_Total_Data.
                if (preference.getTotalFileSizeCount() - preference.getTotalFileSizePriviousCount()>0)
                {
                    long dif = preference.getTotalFileSizeCount() - preference.getTotalFileSizePriviousCount();
                    Log.d("AlarmManastReceiver", "Hello onTaskFinished make toast " + dif);

                    if (preference.getNotification())
                    {
                        ShowNotification.show_new_Notification_Total_Data(mContext, dif);
                    }
                }
            }
            // Saved whether or not a notification was shown, so the next run compares against this
            // run.
            preference.setTotalFileSizePriviousCount(preference.getTotalFileSizeCount());

            System.out.println("all done ");
            flagCount = 0;
        }
    }

    private void fetchData() {

        // Reset before the tasks start, because every callback adds to it.
        preference.setTotalFileSizeCount(0L);

        // Task numbers 1 to 14 must stay in step with the count of 14 checked in onTaskFinished.
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(1);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(2);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(3);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(4);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(5);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(6);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(7);

        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(8);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(9);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(10);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(11);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(12);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(13);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(14);

    }
}
