/*
 * Covers the status tab pages hosted by StoryViewActivity. The stories page splits status files
 * into image and video lists, and the saved page groups saved copies by day with header and footer
 * rows. AsyncTask work runs inline by default, so the lists are filled when a page opens. open
 * builds the activity and idles the main looper, list lays out one page's list, and tap clicks a
 * row and returns what it started. The last test holds the loads back until the screen has been
 * destroyed.
 */
package whatsappstatus.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static whatsappstatus.StatusFixtures.file;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.developer.whatsdelete.activity.ImagePreview;
import com.developer.whatsdelete.activity.VideoActivity;
import com.livideo.whatsweb.app.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import whatsappstatus.AppUtils;
import whatsappstatus.StatusFixtures;
import whatsappstatus.activity.StoryViewActivity;
import whatsappstatus.helper.CamScannerUtils;

@RunWith(RobolectricTestRunner.class)
public class StatusPagesTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Running AsyncTask work on the calling thread makes the file loading finish before setup
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test begins with empty status and saved folders.
        StatusFixtures.clear(AppUtils.WHATSAPP_STATUS_DIR);
        StatusFixtures.clear(AppUtils.SAVED_STORY_DIR);
        StatusFixtures.clear(AppUtils.SAVED_VIDEO_DIR);
    }

    private ViewPager open(String page) {
        StoryViewActivity activity = Robolectric.buildActivity(StoryViewActivity.class,
                new Intent().putExtra(StoryViewActivity.KEY_PAGE, page)).setup().get();
        // Idling the main looper lets posted work, such as layout and list updates, run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.story_pager);
        // The pager's bottom edge must reach its parent's height, so the pager fills the space
        // below it.
        assertEquals(((View) pager.getParent()).getHeight(), pager.getBottom());
        return pager;
    }

    private static RecyclerView list(ViewPager pager, int page, int id) {
        // instantiateItem returns the fragment already added for that page, and that fragment's
        // view holds the list.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        RecyclerView list = fragment.getView().findViewById(id);
        // A fixed 480 by 800 measure and layout makes the list bind its visible rows, which
        // findViewHolderForAdapterPosition needs in order to return a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static Intent tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The start is read from the application's record, so it is found whichever screen made
        // it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void storyTabsListStatusImagesAndVideos() throws Exception {
        file(AppUtils.WHATSAPP_STATUS_DIR, "a.jpg", 60);
        // A thirty-hour-old image is still listed, so the image tab counts both jpg files and the
        // video tab counts the one mp4.
        file(AppUtils.WHATSAPP_STATUS_DIR, "b.jpg", 30 * 60);
        file(AppUtils.WHATSAPP_STATUS_DIR, "c.mp4", 120);
        ViewPager pager = open(StoryViewActivity.PAGE_STORIES);
        assertEquals("Image Stories", pager.getAdapter().getPageTitle(0));
        assertEquals("Video Stories", pager.getAdapter().getPageTitle(1));
        assertEquals(2, list(pager, 0, R.id.status_list).getAdapter().getItemCount());
        assertEquals(1, list(pager, 1, R.id.status_list).getAdapter().getItemCount());
    }

    @Test
    public void savedStatusesAreGroupedByDay() throws Exception {
        // i0 and i1 are one minute apart and share a day, while i2 is two days back, so the images
        // form two groups.
        File newest = file(AppUtils.SAVED_STORY_DIR, "i0.jpg", 0);
        file(AppUtils.SAVED_STORY_DIR, "i1.jpg", 1);
        file(AppUtils.SAVED_STORY_DIR, "i2.jpg", 48 * 60);
        File video = file(AppUtils.SAVED_VIDEO_DIR, "v0.mp4", 0);
        file(AppUtils.SAVED_VIDEO_DIR, "v1.mp4", 30 * 60);
        ViewPager pager = open(StoryViewActivity.PAGE_SAVED);

        RecyclerView images = list(pager, 0, R.id.recycler_View);
        // header, 2 items, footer, header, 1 item, footer
        assertEquals(7, images.getAdapter().getItemCount());
        // The first row is the header for the newest day, formatted from i0's timestamp by
        // convertDate.
        assertEquals(CamScannerUtils.convertDate(String.valueOf(newest.lastModified())),
                ((TextView) images.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        // Row 1 is the first item under that header, the newest image, i0.
        Intent preview = tap(images, 1);
        assertEquals(ImagePreview.class.getName(), preview.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), preview.getStringExtra("fileuri"));

        SavedImageStory saved = (SavedImageStory) pager.getAdapter().instantiateItem(pager, 0);
        // The fragment's toolbar can be shown on request from outside.
        saved.visibleToolBar();
        assertEquals(View.VISIBLE, saved.getView().findViewById(R.id.toolbar_main).getVisibility());

        RecyclerView videos = list(pager, 1, R.id.status_list);
        // v0 and v1 are thirty hours apart and fall on different days, giving two groups of
        // header, item and footer: 6 rows.
        assertEquals(6, videos.getAdapter().getItemCount());
        Intent play = tap(videos, 1);
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), play.getStringExtra("video"));

        StatusFixtures.clear(AppUtils.SAVED_STORY_DIR);
        StatusFixtures.clear(AppUtils.SAVED_VIDEO_DIR);
        pager = open(StoryViewActivity.PAGE_SAVED);
        // With both folders empty, each page shows its own empty notice, found through the list's
        // root view.
        assertEquals(View.VISIBLE, list(pager, 0, R.id.recycler_View).getRootView().findViewById(R.id.txt_noitem).getVisibility());
        assertEquals(View.VISIBLE, list(pager, 1, R.id.status_list).getRootView().findViewById(R.id.tv_no_status).getVisibility());
    }

    @Test
    public void savedImagesLoadEndingAfterTheScreenClosedIsDropped() throws Exception {
        file(AppUtils.SAVED_STORY_DIR, "i0.jpg", 0);
        List<Runnable> loads = new ArrayList<>();
        // Replaces the inline executor, so loads are only collected, not run, until the activity
        // is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<StoryViewActivity> controller = Robolectric.buildActivity(StoryViewActivity.class,
                new Intent().putExtra(StoryViewActivity.KEY_PAGE, StoryViewActivity.PAGE_SAVED)).setup();
        controller.pause().stop().destroy();
        assertEquals(2, loads.size()); // from onCreateView and onResume
        // Running the loads after destroy and then idling the looper must finish without an
        // exception; that is the whole check.
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
