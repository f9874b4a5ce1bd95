/*
 * Opens StoryViewActivity on its settings page and checks three things about SettingFragment. It
 * writes each control to MediaPreferences, it arms the status alarm for the chosen interval, and
 * it shows the stored state again when the page is reopened.
 */
package whatsappstatus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.livideo.whatsweb.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import whatsappstatus.activity.StoryViewActivity;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.receiver.MyAppAlarmReceiver;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private static StoryViewActivity open() {
        // Asks StoryViewActivity for its settings page through KEY_PAGE.
        return Robolectric.buildActivity(StoryViewActivity.class,
                new Intent().putExtra(StoryViewActivity.KEY_PAGE, StoryViewActivity.PAGE_SETTING)).setup().get();
    }

    @Test
    public void settingsAreStoredArmTheAlarmAndComeBack() {
        Context context = RuntimeEnvironment.getApplication();
        MediaPreferences preferences = new MediaPreferences(context);
        StoryViewActivity activity = open();
        CompoundButton toggle = activity.findViewById(R.id.toggleButton);
        View timing = activity.findViewById(R.id.notification_timing);

        // The first click must turn the setting off, so the toggle is expected to start checked;
        // turning it off also hides the timing group.
        toggle.performClick();
        assertFalse(preferences.getSettingImage());
        assertEquals(View.GONE, timing.getVisibility());
        toggle.performClick();
        assertTrue(preferences.getSettingImage());
        assertEquals(View.VISIBLE, timing.getVisibility());

        // The third notification option stores position 2 in both preferences and an interval of
        // twelve hours, and arms a repeating alarm with that interval that fires
        // MyAppAlarmReceiver.
        activity.findViewById(R.id.radioButton3_notificaton).performClick();
        assertEquals(2, preferences.getRadioAlertPost());
        assertEquals(2, preferences.getSelectedRadioPosition());
        assertEquals(12 * AlarmManager.INTERVAL_HOUR, preferences.getNotificationtiming());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(12 * AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        assertEquals(MyAppAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        activity.findViewById(R.id.radioButton2).performClick();
        // radioButton2 is stored as 1, separately from the notification positions.
        assertEquals(1, preferences.getRadioSelected());

        // A new instance reads everything back, so both radios and the toggle show as checked.
        activity = open();
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButton3_notificaton)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButton2)).isChecked());
        assertTrue(((CompoundButton) activity.findViewById(R.id.toggleButton)).isChecked());
    }
}
