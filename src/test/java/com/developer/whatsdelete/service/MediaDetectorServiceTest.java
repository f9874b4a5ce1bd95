/*
 * Tests MediaDetectorService, which copies media written into WhatsApp folders to a backup and
 * restores the copy into the recovered folder when the original is deleted. Most checks bypass
 * real file watching: observer reads a static FileObserver field by reflection, stops it, and
 * calls onEvent by hand with the event and relative path, so each step runs synchronously. The
 * last test instead relies on the live observer thread and polls for its copy, then shows that
 * destroying the service stops further copies. The media backup switch in DeletePreferences
 * controls both whether ChatActivity starts the service and whether writes are copied.
 */
package com.developer.whatsdelete.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.os.FileObserver;
import android.os.Looper;

import com.developer.whatsdelete.activity.ChatActivity;
import com.developer.whatsdelete.utils.Constants;
import com.developer.whatsdelete.utils.DeletePreferences;

import com.squareup.picasso.PicassoProvider;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MediaDetectorServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The named field is static, hence get(null); it is only read after the service has been
     * created.
     */
    private static FileObserver observer(String name) throws Exception {
        Field field = MediaDetectorService.class.getDeclaredField(name);
        field.setAccessible(true);
        FileObserver observer = (FileObserver) field.get(null);
        observer.stopWatching(); // Robolectric's own watcher thread would race the events sent here
        return observer;
    }

    private static File write(String folder, String name) throws Exception {
        File file = new File(folder, name);
        // The content is media plus the name, so the restored copy can be matched to its original.
        FileUtils.writeStringToFile(file, "media " + name, StandardCharsets.UTF_8);
        return file;
    }

    @Test
    public void whatsDeleteScreenStartsTheBackupWhileItIsOn() {
        // The provider has to be registered by hand because Picasso needs it for a context when
        // ChatActivity loads.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.buildActivity(ChatActivity.class).setup();
        assertEquals(MediaDetectorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // With the backup switch off, a second ChatActivity starts no service.
        new DeletePreferences(app).allowWhatsAppMediaBackUp(false);
        Robolectric.buildActivity(ChatActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void backsUpWrittenFilesAndRecoversDeletedOnes() throws Exception {
        // Every watched folder, with voice under a dated subfolder, exists before the service is
        // created, so its observers attach to existing paths.
        for (String folder : new String[]{Constants.WHATSAPP_MEDIA_PATH_IMAGES, Constants.WHATSAPP_MEDIA_PATH_VIDEOS,
                Constants.WHATSAPP_MEDIA_PATH_DOCUMENTS, Constants.WHATSAPP_MEDIA_PATH_VOICE + "202401",
                Constants.WHATSAPP_MEDIA_PATH_GIF, Constants.WHATSAPP_MEDIA_PATH_AUDIO}) {
            new File(folder).mkdirs();
        }
        ServiceController<MediaDetectorService> service = Robolectric.buildService(MediaDetectorService.class).create();
        File image = write(Constants.WHATSAPP_MEDIA_PATH_IMAGES, "IMG-1.jpg");
        // CLOSE_WRITE for the bare file name makes the service copy the file into
        // MEDIA_BACKUP_PATH.
        observer("observerImage").onEvent(FileObserver.CLOSE_WRITE, "IMG-1.jpg");
        assertTrue(new File(Constants.MEDIA_BACKUP_PATH, "IMG-1.jpg").exists());

        assertTrue(image.delete());
        // The original is gone before DELETE is sent, so the restored content can only come from
        // the backup.
        observer("observerImage").onEvent(FileObserver.DELETE, "IMG-1.jpg");
        assertEquals("media IMG-1.jpg", FileUtils.readFileToString(new File(Constants.MEDIA_DELETED, "IMG-1.jpg"), StandardCharsets.UTF_8));
        // The deletion alert is posted after a delay; three seconds of looper time must yield
        // exactly one notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());

        // voice notes sit in subfolders and come back as .mp3
        File voice = write(Constants.WHATSAPP_MEDIA_PATH_VOICE + "202401", "PTT-1.opus");
        // The event path keeps the 202401 prefix, while the restored file is looked up by name
        // alone.
        observer("observerVoice").onEvent(FileObserver.CLOSE_WRITE, "202401/PTT-1.opus");
        assertTrue(voice.delete());
        observer("observerVoice").onEvent(FileObserver.DELETE, "202401/PTT-1.opus");
        assertTrue(new File(Constants.MEDIA_DELETED, "PTT-1.mp3").exists());

        // With backup off, a completed write is no longer copied.
        new DeletePreferences(app).allowWhatsAppMediaBackUp(false);
        write(Constants.WHATSAPP_MEDIA_PATH_VIDEOS, "VID-1.mp4");
        observer("observerVideo").onEvent(FileObserver.CLOSE_WRITE, "VID-1.mp4");
        assertFalse(new File(Constants.MEDIA_BACKUP_PATH, "VID-1.mp4").exists());
        service.destroy(); // no observer outlives the test
    }

    @Test
    public void destroyedServiceStopsWatching() throws Exception {
        // Only the gif folder is needed; no event is injected here, so the real observer has to
        // notice the write.
        new File(Constants.WHATSAPP_MEDIA_PATH_GIF).mkdirs();
        ServiceController<MediaDetectorService> service = Robolectric.buildService(MediaDetectorService.class).create();
        write(Constants.WHATSAPP_MEDIA_PATH_GIF, "GIF-1.mp4");
        File backup = new File(Constants.MEDIA_BACKUP_PATH, "GIF-1.mp4");
        // Polls up to 100 times at 50 ms, about five seconds, and stops as soon as the copy
        // appears.
        for (int i = 0; i < 100 && !backup.exists(); i++) {
            Thread.sleep(50); // the observer copies on its own thread
        }
        assertTrue(backup.exists());

        // After destroy a new write gets a full second and still produces no backup, showing the
        // observers were stopped.
        service.destroy();
        write(Constants.WHATSAPP_MEDIA_PATH_GIF, "GIF-2.mp4");
        Thread.sleep(1000);
        assertFalse(new File(Constants.MEDIA_BACKUP_PATH, "GIF-2.mp4").exists());
    }
}
