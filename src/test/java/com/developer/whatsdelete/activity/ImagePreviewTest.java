/*
 * Checks the image preview's three actions on one file, in order. Save copies the file to the
 * saved folder and opens the download prompt; share sends it through a FileProvider uri; delete
 * removes it after the prompt and tells the media store. Each getNextStartedActivity call takes
 * the oldest started intent, so the asserts must follow the clicks in order.
 */
package com.developer.whatsdelete.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.developer.whatsdelete.Gestures;
import com.developer.whatsdelete.R;
import com.developer.whatsdelete.customprompt.ShowAdsWADownloadStatus;
import com.squareup.picasso.PicassoProvider;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savesSharesAndDeletesTheImage() throws Exception {
        // Picasso's provider gives the Picasso singleton its context before the screen loads the
        // image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ProviderInfo provider = new ProviderInfo(); // as the manifest declares it
        provider.authority = "com.livideo.whatsweb.app.provider";
        provider.grantUriPermissions = true;
        // Without this provider the share could not build a content uri for the file.
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        Gestures.MediaStoreRows mediaStore = Gestures.MediaStoreRows.register();
        File image = new File(Environment.getExternalStorageDirectory(), "WhatsDelete/Deleted Media/IMG-1.jpg");
        image.getParentFile().mkdirs();
        byte[] bytes = {1, 2, 3, 4};
        // The file sits in the deleted-media folder under external storage and holds a few known
        // bytes.
        Files.write(image.toPath(), bytes);

        ImagePreview activity = Robolectric.buildActivity(ImagePreview.class,
                new Intent(app, ImagePreview.class).putExtra("fileuri", image.getPath())).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        shadow.clickMenuItem(R.id.menu_save);
        File saved = new File(whatsappstatus.AppUtils.SAVED_STORY_DIR, "IMG-1.jpg");
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        saved.delete(); // the saved statuses folder is a fixed path
        Intent done = shadow.getNextStartedActivity();
        assertEquals(ShowAdsWADownloadStatus.class.getName(), done.getComponent().getClassName());
        // The prompt gets the original path, not the path of the saved copy.
        assertEquals(image.getPath(), done.getStringExtra(ShowAdsWADownloadStatus.KEY_FILE_PATH));

        activity.findViewById(R.id.share).performClick();
        // The share button starts a chooser; the real send intent is inside it as EXTRA_INTENT.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Reading through the resolver proves that the uri resolves to the file's bytes.
        try (InputStream in = app.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(bytes, IOUtils.toByteArray(in));
        }

        activity.findViewById(R.id.delete).performClick();
        Intent prompt = shadow.getNextStartedActivity();
        assertEquals("imagepreview", prompt.getStringExtra("file_type"));
        Gestures.confirmDelete(prompt);
        assertFalse(image.exists());
        // Exactly one media-store delete, keyed by the canonical path.
        assertEquals(Collections.singletonList(image.getCanonicalPath()), mediaStore.deleted);
        assertEquals(app.getString(R.string.image_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode()); // the media list opened it for this result
        // The screen closes after a confirmed delete.
        assertTrue(activity.isFinishing());
    }
}
