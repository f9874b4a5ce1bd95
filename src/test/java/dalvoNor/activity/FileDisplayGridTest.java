/*
 * Tests the tabbed grid screen that opens when a media row on the cleaner screen is tapped. A tap
 * opens a file by its kind, a long press starts selection, and the menu shares or deletes the
 * selected files of the shown tab, also after the activity is recreated. The grid is reached as a
 * user would reach it, by clicking the row and starting the intent that the click produced. The
 * scans are then drained so the grids are filled.
 */
package dalvoNor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.developer.whatsdelete.activity.VideoActivity;
import com.livideo.whatsweb.app.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import dalvoNor.WhatsAppTree;
import dalvoNor.fragment.ReceivedFragments;
import dalvoNor.helper.CleanerUtils;

@RunWith(RobolectricTestRunner.class)
public class FileDisplayGridTest {

    @After
    public void tearDown() {
        WhatsAppTree.clear();
    }

    /**
     * Returns and consumes the next intent started anywhere in the app, so tests read started
     * screens in the order they were started.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static RecyclerView grid(View root) {
        RecyclerView grid = root.findViewById(R.id.recycler_View);
        // Measures and lays out the list at a fixed 720 by 1280, so its first rows exist as child
        // views to click, even on a pager page not laid out yet.
        grid.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        return grid;
    }

    /**
     * Opens the kind's row on the cleaner screen and returns the grid screen it started.
     */
    private static FileDisplayGrid open(int row) {
        Robolectric.buildActivity(Cleaner_WhatsApp.class).setup().get().findViewById(row).performClick();
        FileDisplayGrid screen = Robolectric.buildActivity(FileDisplayGrid.class, next()).setup().get();
        WhatsAppTree.drain();
        return screen;
    }

    @Test
    public void tapOpensFilesAndSelectionSharesAndDeletes() {
        WhatsAppTree.build();
        int[] rows = {R.id.rl_Video, R.id.rl_GIF, R.id.rl_Audio, R.id.rl_Document};
        // Videos and GIFs open the app's video screen with the file path. null marks the kinds
        // that go to an outside viewer through ACTION_VIEW.
        Class<?>[] opens = {VideoActivity.class, VideoActivity.class, null, null};
        for (int i = 0; i < rows.length; i++) {
            grid(open(rows[i]).findViewById(R.id.viewpager)).getChildAt(0).performClick();
            Intent intent = next();
            if (opens[i] != null) {
                assertEquals(opens[i].getName(), intent.getComponent().getClassName());
                assertTrue(new File(intent.getStringExtra("video")).exists());
            } else {
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                // The file is passed as a content URI under the app's own provider authority, not
                // as a file path.
                assertEquals("content", intent.getData().getScheme());
                assertEquals("com.livideo.whatsweb.app.provider", intent.getData().getAuthority());
            }
        }

        FileDisplayGrid screen = open(R.id.rl_Image);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Tab 0 is Sent. Fragment 0 holds the two Sent images, since the .nomedia file is not
        // listed; fragment 1 holds the three received ones.
        assertEquals("Sent", pager.getAdapter().getPageTitle(0));
        ReceivedFragments received = (ReceivedFragments) screen.getSupportFragmentManager().getFragments().get(1);
        assertEquals(2, ((dalvoNor.fragment.SendFragments) screen.getSupportFragmentManager().getFragments().get(0)).adapter.getItemCount());
        pager.setCurrentItem(1);
        RecyclerView grid = grid(received.getView());
        assertEquals(3, grid.getAdapter().getItemCount());

        // Rows are newest first, and higher indexes got later timestamps, so row 0 is IMG-2.jpg.
        grid.getChildAt(0).performClick();
        Intent preview = next();
        assertEquals(ImagePriview.class.getName(), preview.getComponent().getClassName());
        assertEquals(CleanerUtils.IMAGEPATH + "/IMG-2.jpg", preview.getStringExtra("fileuri"));

        // The long press selects IMG-2 and starts selection. In selection mode a tap on IMG-1 adds
        // it rather than opening it.
        grid.getChildAt(0).performLongClick();
        grid.getChildAt(1).performClick();
        WhatsAppTree.drain();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // The started intent is a chooser; the share intent itself is its EXTRA_INTENT, with one
        // stream per selected file.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        assertEquals("clean_display_grid", WhatsAppTree.confirmDelete(screen));
        WhatsAppTree.drain();
        // Only the two selected files are deleted, so IMG-0 stays and the received grid is left
        // with 1 row.
        assertTrue(new File(CleanerUtils.IMAGEPATH, "IMG-0.jpg").exists());
        assertEquals(false, new File(CleanerUtils.IMAGEPATH, "IMG-2.jpg").exists());
        assertEquals(1, grid(received.getView()).getAdapter().getItemCount());
    }

    @Test
    public void selectionActsOnTheShownTabAfterRotation() {
        WhatsAppTree.build();
        Robolectric.buildActivity(Cleaner_WhatsApp.class).setup().get().findViewById(R.id.rl_Image).performClick();
        ActivityController<FileDisplayGrid> controller = Robolectric.buildActivity(FileDisplayGrid.class, next()).setup();
        WhatsAppTree.drain();
        // recreate rebuilds the activity and its fragments as a rotation would; the drain after it
        // lets the new scans fill them.
        FileDisplayGrid screen = controller.recreate().get();
        WhatsAppTree.drain();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        ReceivedFragments received = (ReceivedFragments) screen.getSupportFragmentManager().getFragments().get(1);
        // A selection made on the received tab of the rebuilt screen must reach that same screen's
        // menu, so the share carries exactly this 1 file.
        grid(received.getView()).getChildAt(0).performLongClick();
        WhatsAppTree.drain();

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        ArrayList<Uri> streams = next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        screen.onBackPressed();
        // Back ends selection and empties the selection of the shown tab's adapter.
        assertEquals(0, received.adapter.selectedItemSize());
        controller.pause().stop().destroy(); // its receiver and event subscription go with it
    }
}
