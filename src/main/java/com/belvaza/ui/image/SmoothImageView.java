/*
 * ImageView that sends its touches through a GestureDetector: single taps go to the tap listener,
 * and double taps toggle a 2x zoom made with view scale and pivot, not the image matrix.
 * transformIn and transformOut share one path. The start listener hears the mode at once, then a
 * 300 ms animation moves between the start bounds and the view's own place, and when it ends the
 * end listener hears the mode, followed by the per-call listener. Zoom state lives in the zoomed
 * flag, which only zoomTo updates.
 */
package com.belvaza.ui.image;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * A picture fitted to the view. A single tap is reported; a double tap zooms in and out (unless
 * zoom is off). transformIn grows the picture out of the start bounds (the thumbnail's place on
 * the screen) to the full view, transformOut shrinks it back into them; without start bounds, or
 * before the view is laid out, a transform ends at once.
 */
public class SmoothImageView extends ImageView {

    public static final int MODE_IN = 1;
    public static final int MODE_OUT = 2;
    /**
     * Milliseconds, used for both directions of the transform.
     */
    private static final long TRANSFORM_DURATION = 300;
    private static final float ZOOM_SCALE = 2f;

    public interface TransformListener {
        void onTransform(int mode);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final GestureDetector gestureDetector;
    private boolean zoomEnabled = true;
    private boolean zoomed;
    private Rect startBounds;
    private OnViewTapListener tapListener;
    private TransformListener startListener;
    private TransformListener endListener;

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event claims the gesture, so the detector receives
                // the later events it needs to tell single taps from double taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(SmoothImageView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomEnabled) {
                    zoomTo(zoomed ? 1f : ZOOM_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void zoomTo(float scale, float pivotX, float pivotY) {
        // Any scale other than 1 counts as zoomed, so the next double tap goes back to 1.
        zoomed = scale != 1f;
        setPivotX(pivotX);
        setPivotY(pivotY);
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setStartBounds(Rect startBounds) {
        this.startBounds = startBounds;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.tapListener = listener;
    }

    public void setTransformStartListener(TransformListener listener) {
        this.startListener = listener;
    }

    public void setTransformEndListener(TransformListener listener) {
        this.endListener = listener;
    }

    /**
     * Whether a picture is shown at its fitted (smallest) scale; a zoomed picture is zoomed back
     * out first. False when no picture is shown.
     */
    public boolean checkMinScale() {
        if (getDrawable() == null) {
            return false;
        }
        if (zoomed) {
            // Zooming back out is centred on the view, not on the last double-tap point.
            zoomTo(1f, getWidth() / 2f, getHeight() / 2f);
        }
        return true;
    }

    public void transformIn(TransformListener listener) {
        transform(MODE_IN, listener);
    }

    public void transformOut(TransformListener listener) {
        transform(MODE_OUT, listener);
    }

    private void transform(final int mode, final TransformListener listener) {
        if (startListener != null) {
            startListener.onTransform(mode);
        }
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (endListener != null) {
                    endListener.onTransform(mode);
                }
                if (listener != null) {
                    listener.onTransform(mode);
                }
            }
        };
        // Without bounds, or before layout, the end listeners still run, synchronously and within
        // this call, and no animation runs.
        if (startBounds == null || getWidth() == 0 || getHeight() == 0) {
            end.run();
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        // For example, a 200x150 thumbnail over a 1080x1920 view gives scales of about 0.185 and
        // 0.078, so the picture is squeezed into the thumbnail's box instead of keeping its aspect
        // ratio.
        float boundsScaleX = startBounds.width() / (float) getWidth();
        float boundsScaleY = startBounds.height() / (float) getHeight();
        // These are offsets from the view's on-screen centre to the thumbnail's centre. With the
        // view at (0,0) sized 1080x1920 and the thumbnail centred at (300,400), they are -240 and
        // -560.
        float boundsX = startBounds.centerX() - (location[0] + getWidth() / 2f);
        float boundsY = startBounds.centerY() - (location[1] + getHeight() / 2f);
        // Clears any double-tap zoom and puts the pivot at the centre, so that scaling about the
        // centre plus the offsets above lands exactly on the thumbnail's box.
        zoomTo(1f, getWidth() / 2f, getHeight() / 2f);
        if (mode == MODE_IN) {
            setScaleX(boundsScaleX);
            setScaleY(boundsScaleY);
            setTranslationX(boundsX);
            setTranslationY(boundsY);
            // The animator starts by itself on the next frame, and the end action runs on the UI
            // thread when it finishes.
            animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0)
                    .setDuration(TRANSFORM_DURATION).withEndAction(end);
        } else {
            // Afterwards the view stays shrunk at the thumbnail's place; nothing here restores its
            // scale or translation.
            animate().scaleX(boundsScaleX).scaleY(boundsScaleY).translationX(boundsX).translationY(boundsY)
                    .setDuration(TRANSFORM_DURATION).withEndAction(end);
        }
    }
}
