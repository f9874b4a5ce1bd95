/*
 * Checks the status dashboard. With ten status files it hides the empty notice, shows the ninth
 * preview circle and lists all ten, and the circles, the view-all link and the settings icon each
 * start the expected screen. With the status folder empty it shows the notice and hides the
 * circles.
 */
package whatsappstatus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.activity.VideoActivity;
import com.livideo.whatsweb.app.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import whatsappstatus.AppUtils;
import whatsappstatus.activity.splash.ViewAllStories;
import whatsappstatus.fragment.SettingFragment;

import static whatsappstatus.StatusFixtures.file;

@RunWith(RobolectricTestRunner.class)
public class StoryViewActivityTest {

    @Before
    public void setUp() {
        // Picasso's provider is set up and the status folder emptied before each test, so only
        // that test's files are seen.
        Robolectric.setupContentProvider(PicassoProvider.class);
        whatsappstatus.StatusFixtures.clear(AppUtils.WHATSAPP_STATUS_DIR);
    }

    private Intent next() {
        // Reads starts from the application-wide record, so it picks up starts made by any of the
        // screens built here.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void dashboardShowsNewestStatusesAndLeadsOn() throws Exception {
        File[] files = new File[10];
        // Files are created oldest first, with ages of (1 + 4i) hours: s0 is one hour old and s9
        // thirty-seven. The screen's order therefore follows modification time, not creation
        // order, and only s1 is a video.
        for (int i = 9; i >= 0; i--) {
            files[i] = file(AppUtils.WHATSAPP_STATUS_DIR, "s" + i + (i == 1 ? ".mp4" : ".jpg"), (1 + i * 4) * 60);
        }
        StoryViewActivity activity = Robolectric.buildActivity(StoryViewActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_status).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_circular9).getVisibility());
        assertEquals(10, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // The first circle holds the newest file, s0, and opens the image showcase with its path.
        activity.findViewById(R.id.main_circular1).performClick();
        Intent image = next();
        assertEquals(StoryShowCaseActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(files[0].getAbsolutePath(), image.getStringExtra("imageuri"));
        // The second circle holds s1, the video, so it opens VideoActivity under the key video
        // instead.
        activity.findViewById(R.id.main_circular2).performClick();
        Intent video = next();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(files[1].getAbsolutePath(), video.getStringExtra("video"));

        activity.findViewById(R.id.tv_viewAll).performClick();
        ViewAllStories all = Robolectric.buildActivity(ViewAllStories.class, next()).setup().get();
        RecyclerView grid = all.findViewById(R.id.all_post);
        assertEquals(10, grid.getAdapter().getItemCount());
        // All ten files appear in the view-all grid, two to a row.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        activity.findViewById(R.id.setting).performClick();
        // The settings icon restarts StoryViewActivity with an intent that makes it host
        // SettingFragment.
        StoryViewActivity settings = Robolectric.buildActivity(StoryViewActivity.class, next()).setup().get();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.story_container) instanceof SettingFragment);

        whatsappstatus.StatusFixtures.clear(AppUtils.WHATSAPP_STATUS_DIR);
        StoryViewActivity empty = Robolectric.buildActivity(StoryViewActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_no_status).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.main_circular1).getVisibility());
    }
}
