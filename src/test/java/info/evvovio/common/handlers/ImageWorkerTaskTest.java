/*
 * Runs ImageWorkerTask against real files on disk and checks what the image view ends up showing.
 * The load helper starts the task with a path and a 100 by 50 target. It then alternates idling
 * the main looper and sleeping until the task reports FINISHED, so both the background work and
 * the result posted back to the main thread get to run.
 */
package info.evvovio.common.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageWorkerTaskTest {

    @Test
    public void anImageFileIsShownAtAReducedSampleSizeAndCached() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 400 x 200 source for a 100 x 50 target: halving twice gives exactly 100 x 50,
            // while a third halving would give 50 x 25, below the target, so the expected bitmap
            // is 100 x 50.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = load(file);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(50, shown.getHeight());
        // assertSame requires that the cache, under the file path as key, holds the very bitmap
        // shown, not an equal copy.
        assertSame(shown, ImageCache.getCurrentInstance().getBitmapFromMemCache(file.getPath()));
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void aFileThatIsNoImageHidesTheView() throws Exception {
        // Robolectric's default bitmap shadow makes up a bitmap for any data; the platform gives null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File file = File.createTempFile("notes", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("no image here".getBytes("UTF-8"));
        }
        // The text file cannot be decoded, and the expected outcome is a view set to GONE rather
        // than an empty image.
        assertEquals(View.GONE, load(file).getVisibility());
    }

    /** Loads the file for a 100 x 50 view and returns the view once the task has finished. */
    private static ImageView load(File file) throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageWorkerTask task = new ImageWorkerTask(RuntimeEnvironment.getApplication(), view);
        // All three arguments are passed as strings: the path, the target width and the target
        // height.
        task.execute(file.getPath(), "100", "50");
        // The loop runs at most 500 rounds of 10 ms, about five seconds. If the task never
        // finishes, the loop just ends and the asserts fail on whatever the view shows.
        for (int i = 0; i < 500 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return view;
    }
}
