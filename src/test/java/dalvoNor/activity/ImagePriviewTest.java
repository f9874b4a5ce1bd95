/*
 * Tests the image preview screen on a real PNG file. The screen must show the image and share it
 * as a file stream. On a confirmed delete it must remove the file and its media store row, then
 * signal a refresh. MediaStoreRows collects the paths whose media store rows the test checks as
 * deleted.
 */
package dalvoNor.activity;

import static dalvoNor.activity.FileDisplayGridTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.livideo.whatsweb.app.R;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.developer.whatsdelete.Gestures.MediaStoreRows;

import dalvoNor.WhatsAppTree;
import dalvoNor.helper.CleanerUtils;
import whatsappstatus.helper.SimpleEvent;

@RunWith(RobolectricTestRunner.class)
public class ImagePriviewTest {

    @After
    public void tearDown() {
        WhatsAppTree.clear();
    }

    @Test
    public void showsSharesAsFileStreamAndDeletesWithRefreshEvent() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Registered before the screen starts, so deletes made while the screen runs are collected
        // in deleted.
        MediaStoreRows mediaStore = MediaStoreRows.register();
        File image = new File(CleanerUtils.IMAGEPATH, "IMG-1.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 8 by 8 PNG, so the image loader can decode it and set a drawable.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePriview screen = Robolectric.buildActivity(ImagePriview.class,
                new Intent().putExtra("fileuri", image.getPath())).setup().get();
        // Picasso decodes on a background thread. The sleep gives it time, and idling the main
        // looper delivers the result; the loop runs at most 200 rounds.
        for (int i = 0; i < 200 && ((ImageView) screen.findViewById(R.id.image)).getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(((ImageView) screen.findViewById(R.id.image)).getDrawable());

        screen.findViewById(R.id.share).performClick();
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream is a file URI of the image itself, not a content URI.
        assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.delete).performClick();
        assertEquals("clean_image_preview", WhatsAppTree.confirmDelete(screen));
        assertFalse(image.exists());
        // The single recorded deletion must name the image by its canonical path.
        assertEquals(Collections.singletonList(image.getCanonicalPath()), mediaStore.deleted);
        // A sticky event stays on EventBus after delivery, so the test can read its id after the
        // screen has posted it.
        assertEquals(9001L, EventBus.getDefault().getStickyEvent(SimpleEvent.class).getId());
        assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
