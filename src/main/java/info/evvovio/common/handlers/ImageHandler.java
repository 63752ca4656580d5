package info.evvovio.common.handlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageHandler {

    /**
     * Decodes the image file at the largest power-of-two reduction that still covers the requested
     * size; null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode returns no bitmap but fills outWidth and outHeight, so the file's
        // size is known before any pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // An unreadable or non-image file leaves both sizes at zero or below; the full decode is
        // skipped.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        int inSampleSize = 1;
        // The sample size doubles only while the next halving still covers both requested sides.
        // For example, 400 x 200 for 100 x 50 gives 4, which decodes to exactly 100 x 50. A
        // request of zero or less keeps the full size.
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }

        options.inSampleSize = inSampleSize;
        // The second pass must decode pixels, so the bounds-only flag is cleared.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
