/*
 * Fires MyAppAlarmReceiver against a status folder of known ages and checks whether it posts a
 * notification and what count its title shows. It then checks that BootReciver re-arms the
 * receiver's alarm from the stored position. Notifications are read from the shadow notification
 * manager, and the folder is cleared first so only this test's files count.
 */
package whatsappstatus.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static whatsappstatus.StatusFixtures.file;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import whatsappstatus.AppUtils;
import whatsappstatus.StatusFixtures;
import whatsappstatus.helper.MediaPreferences;

@RunWith(RobolectricTestRunner.class)
public class StatusAlarmTest {

    @Test
    public void alarmNotifiesOfNewStatusesAndBootRearmsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MediaPreferences preferences = new MediaPreferences(context);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        StatusFixtures.clear(AppUtils.WHATSAPP_STATUS_DIR);
        // Two older statuses, five and thirty hours old, are present before the first run; with
        // position 0 that run posts nothing.
        file(AppUtils.WHATSAPP_STATUS_DIR, "old.jpg", 5 * 60);
        file(AppUtils.WHATSAPP_STATUS_DIR, "older.jpg", 30 * 60);
        preferences.setSelectedRadioPosition(0);

        new MyAppAlarmReceiver().onReceive(context, new Intent());
        assertTrue(notifications.getAllNotifications().isEmpty());

        // Two one-hour-old statuses, an image and a video, are added; with the image setting off,
        // nothing is posted even though new files exist.
        file(AppUtils.WHATSAPP_STATUS_DIR, "new.jpg", 60);
        file(AppUtils.WHATSAPP_STATUS_DIR, "new.mp4", 60);
        preferences.setSettingImage(false);
        new MyAppAlarmReceiver().onReceive(context, new Intent());
        assertTrue(notifications.getAllNotifications().isEmpty());

        preferences.setSettingImage(true);
        new MyAppAlarmReceiver().onReceive(context, new Intent());
        // With the setting back on and position 0, a single notice reads 1 new statuses.
        assertEquals(1, notifications.getAllNotifications().size());
        assertEquals("1 new statuses", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        preferences.setSelectedRadioPosition(1);
        new MyAppAlarmReceiver().onReceive(context, new Intent());
        // The same files under position 1 give a count of two, so the stored position decides
        // which files count; the notice at index 0 carries the new figure.
        assertEquals("2 new statuses", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        preferences.setSelectedRadioPosition(3);
        // Position 3 makes boot arm a daily repeating alarm for MyAppAlarmReceiver.
        new BootReciver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(MyAppAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
