/*
 * Runs a file-count scan each time its alarm fires and posts a notice when the count has grown
 * since the last full scan. onReceive resets the stored running total and starts fourteen
 * FetchDataTasks, one per CleanerUtils category. Each task reports back through the
 * count-and-bytes onTaskFinished, which adds its count to the total in AppPreference. Once all
 * fourteen have reported, the total is compared with the stored previous total. A notification is
 * posted for a positive increase, and the current total becomes the new baseline.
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

public class AlarmManagerBroadCastReceiver extends BroadcastReceiver implements CleanerHelperListner {

    private Context mContext;
    /**
     * This counts the callbacks received from this receiver's own tasks. The baseline comparison
     * runs only when it reaches exactly 14, and the counter then goes back to 0.
     */
    private int finishedTasks = 0;

    private MediaPlayer mp;
    private AppPreference preference;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context is kept so the task callbacks, which arrive after onReceive returns, can
        // still post the notification.
        mContext=context;
        preference = new AppPreference(mContext);

         fetchData();
        Log.d("AlarmManadCastReceiver","Hello onReceive manager alarm 001");
    }

    @Override
    public void finishProgress(int code) {
        
    }

    @Override
    public void onTaskFinished(ArrayList<File> files, int code, String kind) {
        Log.d("AlarmManagerReceiver","Hello onTaskFinished  009 "+code+" "+kind);
    }

    @Override
    public void onTaskFinished(int code, int count, long bytes) {
        finishedTasks++;
        System.out.println("all pending "+ finishedTasks);
        // The running total is kept in AppPreference rather than in a field. Each callback reads
        // it, adds its category's count and writes it back.
        preference.setScannedFileCount(preference.getScannedFileCount()+count);

        // all 14 fetch tasks have reported
        if (finishedTasks==14) {

            // A baseline of 0 means no earlier scan counted any files, so the first run only
            // records a baseline and posts nothing.
            if (preference.getScannedFileCountPrevious()!=0)
            {

                // Example: a baseline of 120 and a new total of 135 give dif 15. An equal or
                // smaller total posts nothing.
                if (preference.getScannedFileCount() - preference.getScannedFileCountPrevious()>0)
                {
                    int dif = preference.getScannedFileCount() - preference.getScannedFileCountPrevious();
                    Log.d("AlarmManastReceiver", "Hello onTaskFinished make toast " + dif);

                    // The switch in SettingNotiActivity controls this flag; with it off, scans
                    // still run and the baseline still updates.
                    if (preference.getNotification())
                    {
                        ShowNotification.show_new_Notification(mContext, dif);
                    }
                }
            }
            // The baseline is replaced whether or not a notice was shown, so a drop in files
            // lowers it and later growth is measured from the lower value.
            preference.setScannedFileCountPrevious(preference.getScannedFileCount());

            System.out.println("all done ");
            finishedTasks = 0;
        }
    }

    private void fetchData() {

        // The total must be zeroed before any task starts, or this scan's counts would be added
        // onto the last scan's total.
        preference.setScannedFileCount(0);

        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(CleanerUtils.IMAGE);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(CleanerUtils.VIDEO);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(CleanerUtils.AUDIO);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(CleanerUtils.VOICE);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(CleanerUtils.DOC);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(CleanerUtils.DATABASE);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(CleanerUtils.GIF);

        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(CleanerUtils.PROFILEPIC);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(CleanerUtils.WALLPAPER);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(CleanerUtils.GIFSEND);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(CleanerUtils.VIDEOSEND);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(CleanerUtils.IMAGESEND);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(CleanerUtils.AUDIOSEND);
        new FetchDataTask(AlarmManagerBroadCastReceiver.this).executeTask(CleanerUtils.DOCSEND);

    }
}
