/*
 * Builds a fixed media tree under the emulated external storage for the cleaner screen tests,
 * clears it again, and lets tests wait for background scans and answer the delete prompt. build
 * must run before a screen is created, because the screens scan the tree when they start. drain
 * then drives the scan executor and the main looper until every result is delivered. clear runs in
 * each test's tearDown, so neither files nor sticky events leak into the next test.
 */
package dalvoNor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.developer.whatsdelete.Gestures;
import com.developer.whatsdelete.customprompt.ChatMessageDeleteActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import dalvoNor.helper.CleanerUtils;

/**
 * A WhatsApp media tree under external storage for the cleaner tests, and waiting for scans.
 */
public class WhatsAppTree {

    /**
     * Received files, Sent files and voice notes in subfolders; the wallpaper folder stays empty.
     * Sizes in bytes: images 3 x 1000 + Sent 2 x 500, videos 2 x 4000 + Sent 1 x 4000, audio
     * 2 x 300 + Sent 1 x 300, voice 2 folders (2 + 1 notes of 100), docs 2 x 200 + Sent 1 x 200,
     * database 2 x 5000, gifs 2 x 50 + Sent 1 x 50, profile photos 2 x 10.
     */
    public static void build() {
        clear();
        // CleanerUtils fixed its paths when first loaded; storage stays there, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(new File(CleanerUtils.IMAGEPATH).getParentFile().getParentFile().getParentFile().toPath());
        files(CleanerUtils.IMAGEPATH, "IMG-", ".jpg", 3, 1000);
        files(CleanerUtils.IMAGESENDPATH, "IMG-S", ".jpg", 2, 500);
        // A prefix that starts with a dot is used as the whole file name, so this makes one empty
        // .nomedia file among the Sent images. The screen shows 5 images, so this file is not
        // counted.
        files(CleanerUtils.IMAGESENDPATH, ".nomedia", "", 1, 0);
        files(CleanerUtils.VIDEOPATH, "VID-", ".mp4", 2, 4000);
        files(CleanerUtils.VIDEOSENDPATH, "VID-S", ".mp4", 1, 4000);
        files(CleanerUtils.AUDIOPATH, "AUD-", ".mp3", 2, 300);
        files(CleanerUtils.AUDIOPATHSEND, "AUD-S", ".mp3", 1, 300);
        files(CleanerUtils.VOICEPATH + "/202401", "PTT-", ".opus", 2, 100);
        files(CleanerUtils.VOICEPATH + "/202402", "PTT-", ".opus", 1, 100);
        // Set after the notes are written, because adding files to a folder updates its
        // modification time. Folder 202401 ends up newer, so it comes first in a newest-first
        // list.
        new File(CleanerUtils.VOICEPATH, "202401").setLastModified(1700000100000L);
        new File(CleanerUtils.VOICEPATH, "202402").setLastModified(1700000000000L);
        files(CleanerUtils.DOCUMENTSPATH, "DOC-", ".pdf", 2, 200);
        files(CleanerUtils.DOCUMENTSENDPATH, "DOC-S", ".pdf", 1, 200);
        files(CleanerUtils.DATABASEPATH, "msgstore-", ".db.crypt12", 2, 5000);
        files(CleanerUtils.GIFSPATH, "GIF-", ".mp4", 2, 50);
        files(CleanerUtils.GIFSENDPATH, "GIF-S", ".mp4", 1, 50);
        files(CleanerUtils.PROFILEPICPATH, "PP-", ".jpg", 2, 10);
        // Created but left empty, so the wallpaper row shows No file.
        new File(CleanerUtils.WALLPAPERPATH).mkdirs();
    }

    public static void clear() {
        // EventBus keeps a sticky event until it is removed and hands it to each new subscriber,
        // so a result from an earlier test would otherwise reach the next screen.
        EventBus.getDefault().removeAllStickyEvents();
        // Deletes everything below the folder two levels above the images folder, including that
        // folder.
        CleanerUtils.deleteFolder(new File(CleanerUtils.IMAGEPATH).getParentFile().getParentFile());
    }

    public static void files(String folder, String prefix, String suffix, int count, int size) {
        new File(folder).mkdirs();
        for (int i = 0; i < count; i++) {
            File file = new File(folder, prefix.startsWith(".") ? prefix : prefix + i + suffix);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The files hold only zero bytes; the scans read just their count and size.
                out.write(new byte[size]);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            // Each index is one second newer than the one before, so in a newest-first list the
            // highest index comes first, e.g. IMG-2.jpg before IMG-1.jpg.
            file.setLastModified(1700000000000L + i * 1000L);
        }
    }

    /**
     * Runs the main looper until every scan has run and delivered its result.
     */
    public static void drain() {
        try {
            // The scan executor is a private static field; it is read by reflection to compare its
            // completed and submitted task counts.
            Field field = FetchDataTask.class.getDeclaredField("EXECUTOR");
            field.setAccessible(true);
            ThreadPoolExecutor scans = (ThreadPoolExecutor) field.get(null);
            for (int i = 0; i < 1000; i++) {
                // The counts are compared before and after idling the looper, because a result
                // delivered on the main thread can submit a new scan. The loop returns only when
                // the pool was idle both times. It gives up after 1000 rounds of 10 ms, about ten
                // seconds.
                boolean done = scans.getCompletedTaskCount() == scans.getTaskCount();
                shadowOf(Looper.getMainLooper()).idle();
                if (done && scans.getCompletedTaskCount() == scans.getTaskCount())
                    return;
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        fail("scans did not finish");
    }

    /**
     * Answers the delete prompt that the screen just opened with its "file_type", and returns it.
     */
    public static String confirmDelete(Activity screen) {
        // Consumes the next started intent, so the screen's delete click must have started the
        // prompt and nothing may have consumed it since.
        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (prompt == null || !ChatMessageDeleteActivity.class.getName().equals(prompt.getComponent().getClassName()))
            fail("no delete prompt from " + screen);
        Gestures.confirmDelete(prompt);
        // The file_type tells which screen asked, e.g. cleaner_whatsapp from the main cleaner
        // screen.
        return prompt.getStringExtra("file_type");
    }
}
