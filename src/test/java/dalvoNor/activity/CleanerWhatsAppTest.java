/*
 * Tests the cleaner's summary screen against the tree that WhatsAppTree builds. Each kind's row
 * must show its file count and size with Sent files included, and the header must show the grand
 * total. Selecting kinds by long press must delete them whole after the prompt. scan creates the
 * screen and waits for every background scan before any text is read.
 */
package dalvoNor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.livideo.whatsweb.app.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dalvoNor.WhatsAppTree;
import dalvoNor.helper.CleanerUtils;

@RunWith(RobolectricTestRunner.class)
public class CleanerWhatsAppTest {

    /**
     * Runs even when an assertion fails, so a half-built tree never reaches the next test.
     */
    @After
    public void tearDown() {
        WhatsAppTree.clear();
    }

    private static String text(Cleaner_WhatsApp screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Cleaner_WhatsApp scan() {
        Cleaner_WhatsApp screen = Robolectric.buildActivity(Cleaner_WhatsApp.class).setup().get();
        WhatsAppTree.drain();
        return screen;
    }

    @Test
    public void scanShowsEveryKindWithSentFilesAndTheGrandTotal() {
        WhatsAppTree.build();
        Cleaner_WhatsApp screen = scan();
        // 3 received images of 1000 bytes and 2 Sent images of 500 bytes give 5 files and 4000
        // bytes. 4000 / 1024 shows as 3 KB, so sizes are cut down, not rounded. Sizes under 1024
        // bytes show as plain numbers, such as 900.
        assertEquals("5 files | 3 KB", text(screen, R.id.tv_ImageDetails));
        assertEquals("3 files | 11 KB", text(screen, R.id.tv_VideoDetails));
        assertEquals("3 files | 900", text(screen, R.id.tv_AudioDetails));
        assertEquals("3 files | 300", text(screen, R.id.tv_VoiceDetails));
        assertEquals("3 files | 600", text(screen, R.id.tv_DocumentDetails));
        assertEquals("2 files | 9 KB", text(screen, R.id.tv_DataBaseDetails));
        assertEquals("3 files | 150", text(screen, R.id.tv_GIFDetails));
        assertEquals("2 files | 20", text(screen, R.id.tv_ProfileDetails));
        assertEquals("No file", text(screen, R.id.tv_WallpaperDetails));
        // Grand total: 4000 + 12000 + 900 + 300 + 600 + 10000 + 150 + 20 = 27970 bytes, shown as
        // 27, with the unit in its own view. The 24 files are 5 + 3 + 3 + 3 + 3 + 2 + 3 + 2.
        assertEquals("27", text(screen, R.id.totalMB));
        assertEquals(" KB", text(screen, R.id.filetextMB));
        assertEquals("Total files: 24", text(screen, R.id.totalFiles));

        WhatsAppTree.clear();
        // A fresh screen on the removed tree shows No file and a zero total, with the unit in
        // bytes.
        Cleaner_WhatsApp empty = scan();
        assertEquals("No file", text(empty, R.id.tv_ImageDetails));
        assertEquals("0", text(empty, R.id.totalMB));
        assertEquals(" B", text(empty, R.id.filetextMB));
    }

    @Test
    public void longPressSelectsKindsAndDeleteBarDeletesThemAfterThePrompt() {
        WhatsAppTree.build();
        Cleaner_WhatsApp screen = scan();
        View bar = screen.findViewById(R.id.deleteFolder);
        View image = screen.findViewById(R.id.rl_Image);

        // Two long presses select Images once: one tap unselects it and ends selection.
        image.performLongClick();
        image.performLongClick();
        image.performClick();
        assertEquals(View.GONE, bar.getVisibility());

        // Back leaves selection mode and keeps the scanned lists.
        screen.findViewById(R.id.rl_Voice).performLongClick();
        screen.onBackPressed();
        assertEquals(View.GONE, bar.getVisibility());

        screen.findViewById(R.id.rl_Video).performLongClick();
        screen.findViewById(R.id.rl_Voice).performLongClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Only Video and Voice are selected here; Images was unselected above, so its files must
        // survive.
        screen.findViewById(R.id.deleteFile).performClick();
        assertEquals("cleaner_whatsapp", WhatsAppTree.confirmDelete(screen));
        WhatsAppTree.drain();

        // No toast is expected after a successful delete.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(CleanerUtils.VIDEOSENDPATH).list().length);
        assertEquals(0, new File(CleanerUtils.VOICEPATH).list().length);
        // The Sent files sit in a subfolder, so the one entry left under the videos folder is that
        // emptied subfolder. The images folder still holds its 3 images and its Sent subfolder.
        assertEquals(1, new File(CleanerUtils.VIDEOPATH).list().length);
        assertEquals(4, new File(CleanerUtils.IMAGEPATH).list().length);
        // The deleted kinds rescan to No file, and the bar hides again because the delete ends
        // selection.
        assertEquals("No file", text(screen, R.id.tv_VideoDetails));
        assertEquals("No file", text(screen, R.id.tv_VoiceDetails));
        assertEquals("5 files | 3 KB", text(screen, R.id.tv_ImageDetails));
        assertEquals(View.GONE, bar.getVisibility());
    }
}
