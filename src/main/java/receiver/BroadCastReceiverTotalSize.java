/*
 * Runs a byte-total scan each time its alarm fires and posts a notice when the stored total has
 * grown. onReceive zeroes the running byte total in AppPreference and starts fourteen
 * FetchDataTasks, one per CleanerUtils category. Each task adds its bytes through the
 * count-and-bytes onTaskFinished. After the fourteenth report, the new total is compared with the
 * previous one, a positive difference is passed to show_new_Notification_Total_Data, and the total
 * becomes the new baseline.
 */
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
import dalvoNor.helper.CleanerUtils;
import dalvoNor.listener.CleanerHelperListner;

public class BroadCastReceiverTotalSize extends BroadcastReceiver implements CleanerHelperListner {

    private Context mContext;
    /**
     * This counts the callbacks from this receiver's tasks; the comparison runs only at exactly
     * 14, then the counter resets to 0.
     */
    private int finishedTasks = 0;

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
    public void finishProgress(int code) {

    }

    @Override
    public void onTaskFinished(ArrayList<File> files, int code, String kind) {
        Log.d("AlarmManagerReceiver","Hello onTaskFinished  009total "+code+" "+kind);
    }

    @Override
    public void onTaskFinished(int code, int count, long bytes) {
        finishedTasks++;
        System.out.println("all pending total "+ finishedTasks +" "+bytes);
        // Bytes add up in AppPreference as a long, so large media folders do not overflow the sum.
        preference.setScannedBytes(preference.getScannedBytes()+bytes);

        // all 14 fetch tasks have reported
        if (finishedTasks==14) {

            // A zero baseline means no earlier scan found any bytes, so the first run only records
            // the total.
            if (preference.getScannedBytesPrevious()!=0)
            {

                // Example: a baseline of 500,000,000 and a total of 520,000,000 give 20,000,000,
                // which formatSize shows as "19 MB".
                if (preference.getScannedBytes() - preference.getScannedBytesPrevious()>0)
                {
                    long dif = preference.getScannedBytes() - preference.getScannedBytesPrevious();
                    Log.d("AlarmManastReceiver", "Hello onTaskFinished make toast " + dif);

                    if (preference.getNotification())
                    {
                        ShowNotification.show_new_Notification_Total_Data(mContext, dif);
                    }
                }
            }
            // The baseline is replaced even when the total shrank, so later growth is measured
            // from the lower figure.
            preference.setScannedBytesPrevious(preference.getScannedBytes());

            System.out.println("all done ");
            finishedTasks = 0;
        }
    }

    private void fetchData() {

        // This must run before the tasks start so their byte counts sum from zero.
        preference.setScannedBytes(0L);

        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(CleanerUtils.IMAGE);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(CleanerUtils.VIDEO);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(CleanerUtils.AUDIO);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(CleanerUtils.VOICE);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(CleanerUtils.DOC);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(CleanerUtils.DATABASE);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(CleanerUtils.GIF);

        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(CleanerUtils.PROFILEPIC);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(CleanerUtils.WALLPAPER);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(CleanerUtils.GIFSEND);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(CleanerUtils.VIDEOSEND);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(CleanerUtils.IMAGESEND);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(CleanerUtils.AUDIOSEND);
        new FetchDataTask(BroadCastReceiverTotalSize.this).executeTask(CleanerUtils.DOCSEND);

    }
}
