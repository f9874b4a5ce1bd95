/*
 * Drives the settings screen under Robolectric and checks that each switch writes its flag through
 * DeletePreferences, shows or hides its backup row, and starts or stops the matching service. The
 * single test runs in a fixed order: services started at setup are drained first, then the media
 * switch is toggled twice, each notification switch once, and the chat switch twice through its
 * confirmation dialog. Started and stopped services are read from the shadow application's queues,
 * so each assertion consumes one entry and must follow the click that queued it.
 */
package com.developer.whatsdelete.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.service.ChatService;
import com.developer.whatsdelete.service.MediaDetectorService;
import com.developer.whatsdelete.utils.DeletePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WhatsDeleteSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the same application; the activity's startService and stopService calls are
     * recorded in its queues.
     */
    private final ShadowApplication shadowApp = shadowOf(app);

    /**
     * Pops the oldest recorded started service and returns its class name; an empty queue yields
     * null and fails here with a NullPointerException.
     */
    private String nextStarted() {
        return shadowApp.getNextStartedService().getComponent().getClassName();
    }

    @Test
    public void switchesStorePreferencesAndDriveServices() {
        // setup() runs create, start and resume, so the screen has already read the preferences
        // and started its services before the first assertion.
        WhatsDeleteSettingActivity activity = Robolectric.buildActivity(WhatsDeleteSettingActivity.class).setup().get();
        DeletePreferences preferences = new DeletePreferences(app);
        CompoundButton mediaRecovery = activity.findViewById(R.id.sc_media_recovery);
        CompoundButton chatRecovery = activity.findViewById(R.id.sc_chat_recovery);
        View mediaRow = activity.findViewById(R.id.rl_backup_media);
        View chatRow = activity.findViewById(R.id.rl_backup_chat);
        // a fresh install has both recoveries on: their services start with the screen
        assertEquals(MediaDetectorService.class.getName(), nextStarted());
        // The media service is expected to be queued before the chat service, so swapping these
        // two assertions would fail even though both start.
        assertEquals(ChatService.class.getName(), nextStarted());
        assertEquals(View.VISIBLE, mediaRow.getVisibility());

        // The first click turns media recovery off: the flag is cleared, the row hides and
        // MediaDetectorService lands on the stopped queue.
        mediaRecovery.performClick();
        assertFalse(preferences.isWhatsAppMediaBackUp());
        assertEquals(View.GONE, mediaRow.getVisibility());
        assertEquals(MediaDetectorService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        // The second click restores the on state and queues a fresh start of the same service.
        mediaRecovery.performClick();
        assertTrue(preferences.isWhatsAppMediaBackUp());
        assertEquals(View.VISIBLE, mediaRow.getVisibility());
        assertEquals(MediaDetectorService.class.getName(), nextStarted());

        // Both notification switches start on, so a single click each is expected to store false.
        activity.findViewById(R.id.sc_media_notification).performClick();
        assertFalse(preferences.isNotifyOnMediaDelete());
        activity.findViewById(R.id.sc_chat_notification).performClick();
        assertFalse(preferences.isNotifyOnChatDelete());

        // Turning chat recovery off asks for confirmation first; the negative button must leave
        // the switch checked, the flag set and the row visible.
        chatRecovery.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Flushes work posted by the dialog button so the checks below see its outcome.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chatRecovery.isChecked());
        assertTrue(preferences.isChatDeleteServiceEnabled());
        assertEquals(View.VISIBLE, chatRow.getVisibility());

        // The second attempt confirms with the positive button, which must clear the flag, hide
        // the row and stop ChatService.
        chatRecovery.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preferences.isChatDeleteServiceEnabled());
        assertEquals(View.GONE, chatRow.getVisibility());
        assertEquals(ChatService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
    }
}
