/*
 * display looks up a key made of the path and target size in the memory cache and, on a miss,
 * hands the decode to a pool of three worker threads. A worker decodes the file with decode(),
 * caches the bitmap and posts to the main thread, where the view's tag decides whether the result
 * is still wanted. The same file requested at two sizes is decoded and cached twice.
 */
package com.evlelix.group.modules.job.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows local image files in ImageViews. Each file is decoded off the main thread, scaled down by
 * a power of two to about the requested size, and kept in a memory cache of an eighth of the heap.
 * A view that was given another path meanwhile (a reused row) is left alone.
 */
public class ImageLoader {

    private static ImageLoader instance;

    private final LruCache<String, Bitmap> cache;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageLoader() {
        // The cache capacity and sizeOf are both in kilobytes; for example, a 256 MB heap gives a
        // 32768 KB cache.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void display(final String path, final ImageView imageView, final int width, final int height) {
        final String key = path + "@" + width + "x" + height;
        // The tag is set before the cache check. A later display call on the same view replaces
        // it, so a slower decode for the earlier path is dropped at the main-thread check.
        imageView.setTag(key);
        Bitmap cached = cache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, width, height);
                // A file that cannot be decoded caches nothing, and the view keeps whatever it
                // showed before.
                if (bitmap == null) {
                    return;
                }
                cache.put(key, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (key.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The first pass reads only the dimensions; a width or height of 0 or less means the file
        // is not a readable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample doubles while halving again still meets both requested sides. For example, a
        // 4000x3000 file requested at 500x500 stops at 4, since 8 would give a height of 375, and
        // is decoded at 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
