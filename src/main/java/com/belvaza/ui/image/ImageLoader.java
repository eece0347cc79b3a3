package com.belvaza.ui.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads local pictures (file paths) off the main thread, scaled down to at most MAX_SIDE pixels a
 * side, and answers on the main thread. Each page has its own loader; once released, it answers
 * no more.
 */
class ImageLoader {

    private static final int MAX_SIDE = 2048;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    static ImageLoader getInstance() {
        return new ImageLoader();
    }

    void load(final String path, final ImageFetchCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int side = Math.max(options.outWidth, options.outHeight);
                options.inSampleSize = 1;
                while (side / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!released) {
                            callback.onImageFetched(bitmap);
                        }
                    }
                });
            }
        });
    }

    void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }
}
