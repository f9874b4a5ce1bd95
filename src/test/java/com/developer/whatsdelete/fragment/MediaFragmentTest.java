/*
 * Walks the recovered-media tab of ChatActivity. Files placed in Constants.MEDIA_DELETED are
 * listed newest first, open in the viewer for their type, can be narrowed with the type spinner,
 * and are deleted through the confirmation prompt. The activity is opened with the _for_media
 * extra so the pager starts on the media page, and the MediaFragment is fetched from the support
 * fragment manager. The spinner filter and the empty view are checked again after a pause and
 * resume, since that reload must keep the selection.
 */
package com.developer.whatsdelete.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.developer.whatsdelete.Gestures;
import com.developer.whatsdelete.R;
import com.developer.whatsdelete.activity.ChatActivity;
import com.developer.whatsdelete.activity.ImagePreview;
import com.developer.whatsdelete.activity.VideoActivity;
import com.developer.whatsdelete.adapter.MediaAdapter;
import com.developer.whatsdelete.utils.Constants;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MediaFragmentTest {

    /**
     * Writes a three-byte file into the recovered folder, creating the folder if needed, and sets
     * its modified time in milliseconds so the files get distinct ages.
     */
    private static File recovered(String name, long time) throws IOException {
        File file = new File(Constants.MEDIA_DELETED, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        file.setLastModified(time);
        return file;
    }

    @Test
    public void listsFiltersOpensAndDeletesRecoveredMedia() throws IOException {
        // Picasso gets its context from this provider, which Robolectric does not create on its
        // own; thumbnails load through it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Times run from 4,000,000 ms for the image down to 1,000,000 ms for the document, so the
        // expected order is image, video, voice, document.
        File image = recovered("IMG-1.jpg", 4000_000);
        File video = recovered("VID-1.mp4", 3000_000);
        recovered("PTT-1.mp3", 2000_000);
        recovered("DOC-1.pdf", 1000_000);

        Intent forMedia = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("_for_media", true);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, forMedia).setup();
        ChatActivity activity = controller.get();
        // Page index 1 is the media page.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        MediaFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MediaFragment) fragment = (MediaFragment) f;
        }
        RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
        MediaAdapter adapter = (MediaAdapter) list.getAdapter();
        assertEquals(4, adapter.getItemCount());
        assertEquals("IMG-1.jpg", adapter.getItem(0).getName()); // newest first

        // Row 0 is the image and opens ImagePreview with its path in fileuri; row 1 is the video
        // and opens VideoActivity with its path in video.
        Gestures.tap(list, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreview.class.getName(), opened.getComponent().getClassName());
        assertEquals(image.getPath(), opened.getStringExtra("fileuri"));
        Gestures.tap(list, 1);
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(video.getPath(), opened.getStringExtra("video"));

        ((Spinner) fragment.getView().findViewById(R.id.spinner)).setSelection(2); // Videos
        // The spinner's selection callback is posted, so the looper must idle before the adapter
        // shows the single video.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getItemCount());
        controller.pause().resume();
        assertEquals(1, adapter.getItemCount()); // the filter survives resume
        assertEquals("VID-1.mp4", adapter.getItem(0).getName());

        // With only the video listed, a long press on row 0 selects it without opening anything.
        Gestures.longPress(list, 0);
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        Gestures.clickActionMode(activity, R.id.menu_delete);
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals("mediafragment", prompt.getStringExtra("file_type"));
        assertEquals(1, prompt.getIntExtra("count", 0));
        // After confirmation only the video is removed from disk; the image, hidden by the filter,
        // stays.
        Gestures.confirmDelete(prompt);

        assertFalse(video.exists());
        assertTrue(image.exists());
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.parentEmpty).getVisibility());
        // Resume reloads under the Videos filter and still finds nothing, so the empty view stays
        // visible.
        controller.pause().resume();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.parentEmpty).getVisibility());
        controller.destroy(); // its fragments' receivers go with it
    }
}
