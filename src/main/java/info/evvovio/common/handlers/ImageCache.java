package info.evvovio.common.handlers;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

public class ImageCache {
    private static ImageCache Current;
    private LruCache<String, Bitmap> memoryCache;

    public static ImageCache getCurrentInstance() {
        if (Current == null)
            Current = new ImageCache();
        return Current;
    }

    /**
     * With 256 MB max memory: 262144 KB, so the cache holds 32768 KB.
     */
    private void instantiateMemoryCache() {
        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. Stored in kilobytes as LruCache takes an
        // int in its constructor.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        // sizeOf is in KB to match cacheSize; bitmaps under 1 KB count as zero.
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1) // Android 3.1+
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return (value.getByteCount() / 1024);
            }
        };
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Built lazily on first add, so every lookup before that returns null.
        if (memoryCache == null)
            instantiateMemoryCache();

        // An existing entry for this key is kept, and a new bitmap under the same key is dropped.
        if (getBitmapFromMemCache(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return (memoryCache != null) ? memoryCache.get(key) : null;
    }
}
