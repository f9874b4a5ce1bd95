/*
 * Exercises the notification settings screen: its switch stores the on/off flag, and each of its
 * two rows opens a radio dialog. The choice made there updates the row's label and re-arms that
 * row's repeating alarm. alarms() reads the shadow alarm manager and is also used by
 * AlarmReceiversTest. At the end the screen is rebuilt to show that the choices persist through
 * AppPreference.
 */
package receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.livideo.whatsweb.app.AppPreference;
import com.livideo.whatsweb.app.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingNotiActivityTest {

    /**
     * Interval of each armed repeating alarm, by the receiver it fires.
     */
    static Map<String, Long> alarms() {
        // Keyed by the target receiver's class name, so two alarms for one receiver collapse into
        // one entry and the interval listed later wins; a receiver with no alarm maps to null.
        Map<String, Long> intervals = new HashMap<>();
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            intervals.put(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName(), alarm.getIntervalMs());
        }
        return intervals;
    }

    /**
     * Opens the dialog for row, checks that shownChecked, the stored choice, is preselected, taps
     * choice and requires the dialog to close on that tap.
     */
    private static Dialog choose(SettingNotiActivity screen, int row, int choice, int shownChecked) {
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(shownChecked)).isChecked());
        dialog.findViewById(choice).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void switchStoresFlagAndEachChoiceSetsLabelAndAlarm() {
        SettingNotiActivity screen = Robolectric.buildActivity(SettingNotiActivity.class).setup().get();
        AppPreference preference = new AppPreference(screen);
        TextView count = screen.findViewById(R.id.txt_file_count);
        TextView size = screen.findViewById(R.id.txt_file_size);
        ((SwitchCompat) screen.findViewById(R.id.toggleButton)).setChecked(false);
        // Unchecking the switch writes false to the preference at once.
        assertFalse(preference.getNotification());

        String counts = AlarmManagerBroadCastReceiver.class.getName();
        String sizes = BroadCastReceiverTotalSize.class.getName();
        // The count row starts on Daily, so choosing weekly arms the count receiver with seven
        // days.
        choose(screen, R.id.daily_noti_click, R.id.weekly_rd_btn, R.id.daily_rd_btn);
        assertEquals("Weekly", count.getText().toString());
        assertEquals(AlarmManager.INTERVAL_DAY * 7, (long) alarms().get(counts));
        choose(screen, R.id.daily_noti_click, R.id.daily_rd_btn, R.id.weekly_rd_btn);
        assertEquals("Daily", count.getText().toString());
        assertEquals(AlarmManager.INTERVAL_DAY, (long) alarms().get(counts));
        // Choosing the count interval leaves the size receiver without an alarm.
        assertEquals(null, alarms().get(sizes));

        // The size row also starts on Daily; choosing Monthly arms thirty days.
        choose(screen, R.id.total_count_setting, R.id.monthly_rd_btn, R.id.daily_rd_btn);
        assertEquals("Monthly", size.getText().toString());
        assertEquals(AlarmManager.INTERVAL_DAY * 30, (long) alarms().get(sizes));
        choose(screen, R.id.total_count_setting, R.id.daily_rd_btn, R.id.monthly_rd_btn);
        assertEquals("Daily", size.getText().toString());
        assertEquals(AlarmManager.INTERVAL_DAY, (long) alarms().get(sizes));
        // Changing the size row leaves the count label alone, and exactly two receivers hold
        // alarms.
        assertEquals("Daily", count.getText().toString());
        assertEquals(2, alarms().size());

        // A fresh screen reads the stored values, so the switch stays off and the size label reads
        // Daily.
        SettingNotiActivity reopened = Robolectric.buildActivity(SettingNotiActivity.class).setup().get();
        assertFalse(((SwitchCompat) reopened.findViewById(R.id.toggleButton)).isChecked());
        assertEquals("Daily", ((TextView) reopened.findViewById(R.id.txt_file_size)).getText().toString());
    }
}
