/*
 * Measures its pages with an unbounded height, fixes its own height to the tallest one, and then
 * lets ViewPager lay out as usual. Auto paging is one Runnable on a main-looper Handler that posts
 * itself again. Every path that starts it goes through scheduleNext, which first removes any
 * pending post, so at most one is queued. Attaching and lifting a finger restart the countdown;
 * touching down and detaching cancel it.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager as tall as its tallest page (for wrap_content height), which pages forward on its own
 * every {@link #setAutoScrollInterval(int)} ms while it is attached and not being touched.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int autoScrollInterval;
    private boolean autoScroll;
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Needs at least two pages. The modulo wraps the last page back to the first, so with
            // 5 pages, page 4 goes to page 0.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            // Rescheduled even when nothing moved, so paging begins once enough pages exist.
            scheduleNext();
        }
    };

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent is kept; otherwise the tallest current child decides.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unspecified height lets each page report its full natural height. Pages of
                // 120 and 200 px make the pager 200 px tall.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no children, or only zero-height ones, the parent's spec is passed on
            // unchanged.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Starts paging forward every intervalMillis ms; 0 or less stops it. */
    public void setAutoScrollInterval(int intervalMillis) {
        autoScrollInterval = intervalMillis;
        // A value of zero or less disables paging. scheduleNext then posts nothing, which stops
        // it.
        autoScroll = intervalMillis > 0;
        handler.removeCallbacks(autoScrollTask);
        scheduleNext();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(autoScrollTask);
    }

    /** Duration in ms of a page change animation (the pager's own scroller is replaced). */
    public void setScrollDuration(int durationMillis) {
        try {
            // Reads ViewPager's private scroller and interpolator fields by name; any failure
            // leaves the pager's own scroller in place.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // Reusing the pager's static interpolator keeps its easing curve and changes only the
            // duration.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scrollerField.set(this, new FixedDurationScroller(getContext(),
                    (Interpolator) interpolatorField.get(null), durationMillis));
        } catch (Exception e) {
            // The default duration stays.
        }
    }

    private void scheduleNext() {
        handler.removeCallbacks(autoScrollTask);
        // A null window token means the view is detached; onAttachedToWindow calls this again
        // later.
        if (autoScroll && getWindowToken() != null) {
            handler.postDelayed(autoScrollTask, autoScrollInterval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down cancels the pending page change so the pager does not move under the
            // touch. Up or cancel then starts a full interval again.
            handler.removeCallbacks(autoScrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleNext();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    private static class FixedDurationScroller extends Scroller {
        private final int duration;

        FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
