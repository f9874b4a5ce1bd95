/*
 * Finds the launcher activity through the package manager rather than by a fixed class name and
 * starts it. It then walks the decor view for visible text and renders that same view into a PNG.
 * The only assertion is that the Whats Cleaner text is among the visible texts.
 */
package com.livideo.whatsweb.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: starts the manifest's launcher activity as a device would, prints the
 * texts of its visible views and writes a screenshot to target/screenshots/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherScreenTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherScreen() throws Exception {
        // Sets up PicassoProvider first, so Picasso has a context before the screen loads images
        // with it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // The unchecked cast is why the method suppresses the warning. Because the class name
        // comes from the launch intent, a different launcher activity in the manifest is picked up
        // without changing the test.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("Launcher " + cls.getSimpleName() + " shows: " + texts);

        // The w360dp-h640dp-xhdpi qualifiers give a density of 2, so the decor view and the bitmap
        // are 720 by 1280 pixels. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The screenshot.dir system property overrides the folder; mkdirs on the parent lets the
        // first run work when the folder does not exist yet.
        File out = new File(System.getProperty("screenshot.dir", "target/screenshots"), "launcher.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + ": " + out.getAbsolutePath());
        assertTrue(texts.contains("Whats Cleaner"));
    }

    private static void collectTexts(View v, List<String> out) {
        // An invisible or gone view hides its whole subtree, so the walk stops here.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts with some part inside the window count. Buttons are TextViews too,
        // so their labels are collected.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }
}
