/*
 * Walks the status showcase screen through save, share and post. Saving copies the status into the
 * saved-story folder and opens DownloadSuccessfully for a result. That prompt can open the copy in
 * ImagePriview or return RESULT_OK, and passing that result back closes the showcase. A second
 * showcase instance then checks that sharing and posting use the original status file, not the
 * copy.
 */
package whatsappstatus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static whatsappstatus.StatusFixtures.file;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.developer.whatsdelete.customprompt.PostWA_Status;
import com.livideo.whatsweb.app.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import customprompt.DownloadSuccessfully;
import dalvoNor.activity.ImagePriview;
import whatsappstatus.AppUtils;
import whatsappstatus.StatusFixtures;

@RunWith(RobolectricTestRunner.class)
public class StoryShowCaseActivityTest {

    @Test
    public void savesSharesAndPostsTheStatus() throws Exception {
        // Registers Picasso's provider so its image loader is set up before the screens load
        // pictures.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Clears earlier copies so the saved file checked below comes from this test's save.
        StatusFixtures.clear(AppUtils.SAVED_STORY_DIR);
        // The source status is thirty hours old.
        File status = file(AppUtils.WHATSAPP_STATUS_DIR, "story.jpg", 30 * 60);
        ActivityController<StoryShowCaseActivity> controller = Robolectric.buildActivity(StoryShowCaseActivity.class,
                new Intent().putExtra("imageuri", status.getAbsolutePath())).setup();
        StoryShowCaseActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.story_save).performClick();
        File saved = new File(AppUtils.SAVED_STORY_DIR, "story.jpg");
        // A copy under the same name with the source's length shows that the whole file was
        // copied.
        assertEquals(status.length(), saved.length());
        ShadowActivity.IntentForResult prompt = shadow.getNextStartedActivityForResult();
        assertEquals(DownloadSuccessfully.class.getName(), prompt.intent.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), prompt.intent.getStringExtra(DownloadSuccessfully.KEY_FILE_PATH));

        DownloadSuccessfully done = Robolectric.buildActivity(DownloadSuccessfully.class, prompt.intent).setup().get();
        done.findViewById(R.id.rl_play).performClick();
        Intent play = shadowOf(done).getNextStartedActivity();
        assertEquals(ImagePriview.class.getName(), play.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), play.getStringExtra("fileuri"));
        // A fresh prompt is built because the first one has already started the preview.
        done = Robolectric.buildActivity(DownloadSuccessfully.class, prompt.intent).setup().get();
        done.findViewById(R.id.rl_back_to_list).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(done.isFinishing());
        // Delivers the prompt's OK result back to the showcase, which must finish in response.
        shadow.receiveResult(prompt.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(StoryShowCaseActivity.class,
                new Intent().putExtra("imageuri", status.getAbsolutePath())).setup().get();
        activity.findViewById(R.id.story_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser, so the ACTION_SEND intent is stored inside EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(status), share.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.findViewById(R.id.story_set_status).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostWA_Status.class.getName(), post.getComponent().getClassName());
        assertEquals(status.getAbsolutePath(), post.getStringExtra(PostWA_Status.KEY_FILEPATH));
        // Removes the saved copy so later tests start without it.
        StatusFixtures.clear(AppUtils.SAVED_STORY_DIR);
    }
}
