package info.evvovio.common.handlers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageWorkerTask extends AsyncTask<String, Void, Bitmap> {

    private Context _context;
    // Reference to an image view stored in memory
    private final WeakReference<ImageView> imageViewReference;
    private String filepath = "";
    private int width = 0;
    private int height = 0;

    public ImageWorkerTask(Context c, ImageView imageView) {
        // Link the image view to this thread that way when the thread is
        // executing the image view can be updated. WeakReferences are good
        // because there is no strong reference between this thread and the
        // image view thus the memory for the image is released if the view is
        // destroyed even though this thread still is in progress.
        _context = c;
        imageViewReference = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... param) {
        // Params are path, width and height, as strings; non-numeric sizes become 0.
        filepath = param[0];
        width = Convert.toInteger(param[1]);
        height = Convert.toInteger(param[2]);
        // Do something computational expensive to retrieve the bitmap
        final Bitmap bitmap = ImageHandler.decodeSampledBitmapFromFile(
                filepath, width, height);

        // Then add the bitmap to our cache
        if (bitmap != null) {
            // Keyed by path only, so a later request for the same file at another size finds this
            // bitmap.
            ImageCache.getCurrentInstance().addBitmapToMemoryCache(filepath,
                    bitmap);
        } else {
            return null;
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(final Bitmap bitmap) {
        if (imageViewReference != null) {
            // The view may already be collected, in which case the result is dropped.
            final ImageView imageView = imageViewReference.get();
            if (imageView != null) {
                if (bitmap != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);
                    // Caps the view at the bitmap's pixel size.
                    imageView.setMaxWidth(bitmap.getWidth());
                    imageView.setMaxHeight(bitmap.getHeight());
                } else {
                    // A failed decode hides the view rather than leaving it blank.
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }
}
