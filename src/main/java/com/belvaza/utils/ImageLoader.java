/*
 * Collects a url, one placeholder resource and a circle flag in a short-lived builder, and into()
 * turns them into a single Glide request on the view. Every alias method forwards to placeholder()
 * or circle(), so the last call wins. The circle option adds a transformation that crops the
 * centre square and paints it through a bitmap shader.
 */
package com.belvaza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A small builder over Glide 3: load(context, url) or with(context, url), then the options, then
 * into(ImageView). An empty url shows the placeholder (or default image) only.
 */
public class ImageLoader {

    private final Context context;
    private final String url;
    /**
     * Resource id, where 0 means none; it is used both while loading and when the load fails.
     */
    private int placeholder;
    private boolean circle;

    private ImageLoader(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static ImageLoader load(Context context, String url) {
        return new ImageLoader(context, url);
    }

    public static ImageLoader with(Context context, String url) {
        return new ImageLoader(context, url);
    }

    /** Image shown while loading and when the load fails; 0 = none. */
    public ImageLoader placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    public ImageLoader setPlaceholder(int resId) {
        return placeholder(resId);
    }

    public ImageLoader defaultImage(int resId) {
        return placeholder(resId);
    }

    /** Crops the image to a circle. */
    public ImageLoader circle(boolean circle) {
        this.circle = circle;
        return this;
    }

    public ImageLoader setCircle(boolean circle) {
        return circle(circle);
    }

    public ImageLoader circleCrop(boolean circle) {
        return circle(circle);
    }

    public ImageLoader setRound(boolean round) {
        return circle(round);
    }

    public void into(ImageView view) {
        if (TextUtils.isEmpty(url)) {
            // A load still running for a reused row would land on it later.
            Glide.clear(view);
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (placeholder != 0) {
            // The same resource also serves as the error image, so a failed load looks like one
            // still loading.
            request = request.placeholder(placeholder).error(placeholder);
        }
        if (circle) {
            request = request.bitmapTransform(new CircleTransformation(context));
        }
        request.into(view);
    }

    /** Centre square of the bitmap drawn as a circle. */
    static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Takes the centre square: a 400x300 source gives size 300, x 50 and y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // Reuses a pooled bitmap of the square's size when Glide has one, and allocates a new
            // one only otherwise.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The clamped shader paints the square's pixels. drawCircle with radius size/2 then
            // fills only the inscribed circle.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide 3 puts this id into its cache key, so it must stay fixed and differ from the
            // ids of other transformations.
            return "com.belvaza.utils.ImageLoader.CircleTransformation";
        }
    }
}
