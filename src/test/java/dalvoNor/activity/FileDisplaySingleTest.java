/*
 * Tests the single-list screen for databases, profile photos and voice notes, which is reached by
 * clicking their rows on the cleaner screen. It borrows next and grid from FileDisplayGridTest;
 * here grid is given the whole decor view to search for the list.
 */
package dalvoNor.activity;

import static dalvoNor.activity.FileDisplayGridTest.grid;
import static dalvoNor.activity.FileDisplayGridTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.livideo.whatsweb.app.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import dalvoNor.WhatsAppTree;
import dalvoNor.helper.CleanerUtils;

@RunWith(RobolectricTestRunner.class)
public class FileDisplaySingleTest {

    @After
    public void tearDown() {
        WhatsAppTree.clear();
    }

    private static FileDisplaySingle open(int row) {
        Robolectric.buildActivity(Cleaner_WhatsApp.class).setup().get().findViewById(row).performClick();
        FileDisplaySingle screen = Robolectric.buildActivity(FileDisplaySingle.class, next()).setup().get();
        WhatsAppTree.drain();
        return screen;
    }

    @Test
    public void voiceFoldersSelectShareAndDeleteAndTapsOpenOrExplain() {
        WhatsAppTree.build();
        // Database files cannot be opened; a tap only shows a toast.
        grid(open(R.id.rl_DataBase).getWindow().getDecorView()).getChildAt(0).performClick();
        assertEquals("Can't open database files!", ShadowToast.getTextOfLatestToast());
        grid(open(R.id.rl_Profile).getWindow().getDecorView()).getChildAt(0).performClick();
        // Rows are newest first, so the tap opens PP-1.jpg, the file with the later timestamp, in
        // the image preview.
        assertEquals(CleanerUtils.PROFILEPICPATH + "/PP-1.jpg", next().getStringExtra("fileuri"));

        FileDisplaySingle screen = open(R.id.rl_Voice);
        RecyclerView grid = grid(screen.getWindow().getDecorView());
        // Voice notes are listed by folder, so the three notes give two rows.
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        assertEquals("Can't open voice files, you can only delete!", ShadowToast.getTextOfLatestToast());

        // Row 0 is folder 202401, whose timestamp build sets later. A long press on it and a tap
        // on row 1 select both folders.
        grid.getChildAt(0).performLongClick();
        grid.getChildAt(1).performClick();
        WhatsAppTree.drain();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        ArrayList<Uri> notes = ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Sharing a folder shares each note inside it: 2 + 1 = 3 streams.
        assertEquals(3, notes.size());

        // In selection mode this tap unselects 202402 again, so the delete takes only 202401 and
        // its notes.
        grid.getChildAt(1).performClick();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        assertEquals("clean_display_single", WhatsAppTree.confirmDelete(screen));
        WhatsAppTree.drain();
        assertFalse(new File(CleanerUtils.VOICEPATH, "202401").exists());
        assertTrue(new File(CleanerUtils.VOICEPATH, "202402").exists());
        assertEquals(1, grid(screen.getWindow().getDecorView()).getAdapter().getItemCount());
    }
}
