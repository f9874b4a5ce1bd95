/*
 * Creates small real JPEG files backdated by a given number of minutes, and deletes fixture
 * folders, for the status tests.
 */
package whatsappstatus;

import android.graphics.Bitmap;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Status files (small real JPEGs) of a given age in minutes. */
public final class StatusFixtures {

    public static File file(String dir, String name, int ageMinutes) throws IOException {
        File file = new File(dir, name);
        // Parent folders are created on demand, so callers need not prepare the folder first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Multiplying by a long keeps the offset in long arithmetic; 30 * 60 minutes gives
        // 108,000,000 ms, which is thirty hours back.
        file.setLastModified(System.currentTimeMillis() - ageMinutes * 60_000L);
        return file;
    }

    public static void clear(String dir) {
        // Deletes the folder and everything in it, and does nothing if the folder is missing.
        FileUtils.deleteQuietly(new File(dir));
    }
}
