/*
 * Drives the file-count and total-size alarm receivers against a fixture folder tree built by
 * WhatsAppTree, and reads back the notifications they post and the baselines they store in
 * AppPreference. run clears old notifications, fires a receiver and turns each posted custom view
 * into its title text, so each assertion sees only that run. A further test checks the figure each
 * notification carries into its open intent. The last test checks that BootReceiver re-arms both
 * alarms from the stored choices.
 */
package receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.livideo.whatsweb.app.AppPreference;
import com.livideo.whatsweb.app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dalvoNor.WhatsAppTree;
import dalvoNor.helper.CleanerUtils;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreference preference = new AppPreference(app);

    @After
    public void tearDown() {
        // Clears the fixture tree after every test, so files added by one test do not raise the
        // next test's counts.
        WhatsAppTree.clear();
    }

    /**
     * Runs the receiver as its alarm would and returns the titles of the notifications it posted.
     */
    private List<String> run(BroadcastReceiver receiver) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first means the returned list holds only what this call to onReceive posted.
        manager.cancelAll();
        receiver.onReceive(app, new Intent("android.intent.action.MAIN"));
        WhatsAppTree.drain();
        List<String> titles = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // The notifications use a custom content view, so the title is read by inflating that
            // view and finding contentTitle; the text keeps the receiver's double spaces.
            titles.add(((TextView) notification.contentView.apply(app, null).findViewById(R.id.contentTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void fileCountReceiverNotifiesNewFilesAfterItsBaseline() {
        WhatsAppTree.build();
        preference.setDialogPositionTotal(2);
        // The first run after build only records a baseline of 24 files and posts nothing.
        assertEquals(0, run(new AlarmManagerBroadCastReceiver()).size());
        assertEquals(24, preference.getScannedFileCountPrevious());

        WhatsAppTree.files(CleanerUtils.IMAGESENDPATH, "NEW-", ".jpg", 2, 10);
        // Two new images over the baseline of 24 give the count 2; the count interval is still at
        // its default, so the title begins with Today.
        assertEquals("[Today you received  2 New Files]", run(new AlarmManagerBroadCastReceiver()).toString());
        WhatsAppTree.files(CleanerUtils.VOICEPATH + "/202403", "NEW-", ".opus", 3, 10);
        preference.setDialogPosition(1);
        // Position 1 switches the wording to This Week; a repeat run with nothing new posts
        // nothing, so a count already reported is not reported again.
        assertEquals("[This Week you received  3 New Files]", run(new AlarmManagerBroadCastReceiver()).toString());
        assertEquals(0, run(new AlarmManagerBroadCastReceiver()).size());

        WhatsAppTree.files(CleanerUtils.DATABASEPATH, "NEW-", ".db", 1, 10);
        preference.setNotification(false);
        // With notifications switched off nothing is posted, yet the baseline still advances: 24 +
        // 2 + 3 + 1 = 30.
        assertEquals(0, run(new AlarmManagerBroadCastReceiver()).size());
        assertEquals(30, preference.getScannedFileCountPrevious());
    }

    @Test
    public void totalSizeReceiverNotifiesAddedBytesInItsOwnSchedule() {
        WhatsAppTree.build();
        preference.setDialogPositionTotal(2);
        assertEquals(0, run(new BroadCastReceiverTotalSize()).size());
        // Byte total of the built tree; only growth beyond it is reported.
        assertEquals(27970L, preference.getScannedBytesPrevious());

        WhatsAppTree.files(CleanerUtils.VIDEOSENDPATH, "NEW-", ".mp4", 2, 3 * 1024 * 1024);
        // Two files of 3 * 1024 * 1024 bytes add 6 MB, and total position 2 makes the heading This
        // Month.
        assertEquals("[This Month  6 MB Added to WhatsApp]", run(new BroadCastReceiverTotalSize()).toString());
        assertEquals(0, run(new BroadCastReceiverTotalSize()).size());

        WhatsAppTree.files(CleanerUtils.GIFSPATH, "NEW-", ".mp4", 1, 10);
        preference.setNotification(false);
        assertEquals(0, run(new BroadCastReceiverTotalSize()).size());
    }

    @Test
    public void bothNotificationsOpenTheCleanerWithTheirOwnFigure() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        noti.ShowNotification.show_new_Notification(app, 3);
        noti.ShowNotification.show_new_Notification_Total_Data(app, 5000L);
        // Ids 0 and 10 separate the file-count notification from the total-size one; both store
        // their figure under the key latestFiles, as an int for counts and a long for bytes.
        Intent files = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        Intent total = shadowOf(shadowOf(manager).getNotification(10).contentIntent).getSavedIntent();
        assertEquals(3, files.getIntExtra("latestFiles", 0));
        assertEquals(5000L, total.getLongExtra("latestFiles", 0));
    }

    @Test
    public void bootArmsBothAlarmsFromTheStoredChoicesOnly() {
        preference.setDialogPosition(1);
        preference.setDialogPositionTotal(2);
        // A package-replaced broadcast arms nothing; only boot completion arms alarms, and here
        // position 1 gives seven days and total position 2 gives thirty.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(SettingNotiActivityTest.alarms().isEmpty());

        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(AlarmManager.INTERVAL_DAY * 7, (long) SettingNotiActivityTest.alarms().get(AlarmManagerBroadCastReceiver.class.getName()));
        assertEquals(AlarmManager.INTERVAL_DAY * 30, (long) SettingNotiActivityTest.alarms().get(BroadCastReceiverTotalSize.class.getName()));
    }
}
