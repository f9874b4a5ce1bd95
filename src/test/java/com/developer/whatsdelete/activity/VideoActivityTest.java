/*
 * Checks the video screen's actions on a file in the deleted-media folder, with ShadowMediaPlayer
 * so playback needs no real decoder. The first test saves, saves again, shares, and hands the file
 * to the status-post prompt; it then opens a second instance in gallery mode and deletes the file.
 * The second test plays a short clip to its end and checks how the screen handles the completion
 * prompt's result. Helpers write the file, open the screen with the extras it reads, and click
 * while collecting the intent started in reply.
 */
package com.developer.whatsdelete.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.developer.whatsdelete.Gestures;
import com.developer.whatsdelete.R;
import com.developer.whatsdelete.customprompt.PostWA_Status;
import com.developer.whatsdelete.customprompt.ShowAdsWADownloadStatus;
import com.developer.whatsdelete.customprompt.VideoCompletedPrompt;
import com.developer.whatsdelete.fullscreen.FullscreenVideoLayout;
import com.developer.whatsdelete.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] bytes = {5, 6, 7};

    /**
     * The file always has the same name, so each call overwrites it; lastModified feeds both the
     * date shown and the timedate extra.
     */
    private File video(long time, int duration) throws Exception {
        File video = new File(Constants.MEDIA_DELETED, "VID-1.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), bytes);
        video.setLastModified(time);
        // Registers the duration in ms and a zero preparation delay under the uri form of the
        // path; this key must match the data source the player is given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(video.getPath())), new ShadowMediaPlayer.MediaInfo(duration, 0));
        return video;
    }

    private ActivityController<VideoActivity> open(File video, boolean gallery) {
        // In gallery mode the delete button is expected to be visible.
        return Robolectric.buildActivity(VideoActivity.class, new Intent(app, VideoActivity.class)
                .putExtra("video", video.getPath()).putExtra("timedate", String.valueOf(video.lastModified()))
                .putExtra("isStatus", true).putExtra("boolean_videogallery", gallery)).setup();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) { // save copies half a second later
            // One second is past the half-second delay; a click that starts nothing still returns
            // null.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void savesSharesPostsAsStatusAndDeletes() throws Exception {
        Gestures.MediaStoreRows mediaStore = Gestures.MediaStoreRows.register();
        long time = 1700000045000L; // a float keeps this only to about two minutes
        File video = video(time, 60_000);
        ActivityController<VideoActivity> controller = open(video, false);
        VideoActivity activity = controller.get();
        // Both sides format with the default locale and time zone, so this holds in any zone.
        assertEquals(new SimpleDateFormat("MMM dd, yyyy  hh:mm a").format(time),
                ((TextView) activity.findViewById(R.id.date)).getText().toString());

        Intent done = click(activity, R.id.saved_video);
        File saved = new File(Environment.getExternalStorageDirectory(), "WhatsAppWebAVD/Media/VID-1.mp4");
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        assertEquals(ShowAdsWADownloadStatus.class.getName(), done.getComponent().getClassName());
        assertEquals(saved.getPath(), done.getStringExtra(ShowAdsWADownloadStatus.KEY_FILE_PATH));
        // The prompt opened from this screen carries fromVideoPage as 1.
        assertEquals(1, done.getIntExtra("fromVideoPage", 0));
        // A second save starts nothing, even after the wait, and only shows a toast.
        assertNull(click(activity, R.id.saved_video));
        assertTrue(ShadowToast.showedToast("This video is already saved "));

        // Share and post both use a copy in the hidden .TEMP folder, not the original file.
        File temp = new File(Environment.getExternalStorageDirectory(), "WhatsAppWebAVD/.TEMP/VID-1.mp4");
        Intent send = click(activity, R.id.share_video).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file://" + temp.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(bytes, Files.readAllBytes(temp.toPath()));

        Intent status = click(activity, R.id.set_status_video);
        // A video goes in the list extra; the single-path extra stays null.
        assertNull(status.getStringExtra(PostWA_Status.KEY_FILEPATH));
        assertEquals(temp.getPath(), status.getStringArrayListExtra(PostWA_Status.KEY_FILEPATH_VIDEO).get(0));
        PostWA_Status post = Robolectric.buildActivity(PostWA_Status.class, status).setup().get();
        Intent toWhatsApp = click(post, R.id.rl_post_status);
        // The post button targets the messaging app's package with a video type.
        assertEquals("com.whatsapp", toWhatsApp.getPackage());
        assertEquals("video/*", toWhatsApp.getType());
        assertEquals(Uri.parse("file://" + temp.getPath()), toWhatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
        // The first instance is destroyed before the gallery-mode one is opened.
        controller.destroy();

        VideoActivity gallery = open(video, true).get();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.delete_video).getVisibility());
        Intent prompt = click(gallery, R.id.delete_video);
        assertEquals("videoactivity", prompt.getStringExtra("file_type"));
        Gestures.confirmDelete(prompt);
        assertFalse(video.exists());
        // The first path the media store sees is the canonical one.
        assertEquals(video.getCanonicalPath(), mediaStore.deleted.get(0));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void endOfPlaybackAsksAndBackToListCloses() throws Exception {
        // A one-second clip, so two seconds of looper time reach its end.
        ActivityController<VideoActivity> controller = open(video(1000, 1000), false);
        VideoActivity activity = controller.get();
        FullscreenVideoLayout player = activity.findViewById(R.id.videoview);
        // Robolectric creates no real surface, so the layout's callback is called by hand for each
        // SurfaceView child.
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof SurfaceView) {
                player.surfaceCreated(((SurfaceView) player.getChildAt(i)).getHolder());
            }
        }
        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At completion the screen asks VideoCompletedPrompt for a result.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoCompletedPrompt.class.getName(), asked.intent.getComponent().getClassName());
        // RESULT_OK keeps the screen open; RESULT_CANCELED, as from back, closes it.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
