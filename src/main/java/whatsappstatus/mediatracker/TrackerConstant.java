/*
 * Shrinks large images while decoding them, to save memory: a bounds-only pass reads the size,
 * then a power-of-two sample size is applied to a second, real decode.
 */
package whatsappstatus.mediatracker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class TrackerConstant {

    public static class ImageUtils {
        private static final int MAX_SIZE = 512;
        private static ImageUtils instance;

        public static ImageUtils getInstance() {
            if (instance == null) instance = new ImageUtils();
            return instance;
        }

        /**
         * Decodes the image at path, halving it until its smaller side is under twice MAX_SIZE.
         */
        public Bitmap getCompressedBitmap(String path) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            // E.g. 3000x4000: 1500 and 750 still reach 512 but 375 does not, so sampleSize 4
            // decodes 750x1000. An unreadable file reports -1 sizes, which leaves sampleSize at 1
            // and yields a null bitmap.
            while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIZE) {
                sampleSize *= 2;
            }
            // Fresh options, so inJustDecodeBounds is off and this decode returns pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(path, options);
        }
    }
}
