/*
 * Decides for each gesture whether a vertical drag belongs to this layout or to its children, and
 * turns a drag it takes into listener calls. onInterceptTouchEvent records the down point and sets
 * dragging to 1 or -1 once a move passes the touch slop in an allowed direction. From then on
 * onTouchEvent reports each step's delta as a pull or a push-back by its sign, and on up or cancel
 * the total distance from the down point. Without both a listener and a checker nothing is
 * intercepted.
 */
package com.belvaza.bbs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout that can be dragged past its content: pulling down while the DragChecker
 * allows the header (or up for the footer) takes the gesture from the children and reports each
 * move to the DragListener (pull, or push back while that end shows), then the release with the
 * whole distance.
 */
public class PullDragLayout extends LinearLayout {

    public interface DragListener {
        void onHeaderPull(float deltaX, float deltaY);

        void onFooterPull(float deltaX, float deltaY);

        void onHeaderPushBack(float deltaX, float deltaY);

        void onFooterPushBack(float deltaX, float deltaY);

        void onHeaderRelease(float distanceX, float distanceY);

        void onFooterRelease(float distanceX, float distanceY);
    }

    public interface DragChecker {
        boolean canPullHeader();

        boolean canPullFooter();

        boolean isHeaderShown();

        boolean isFooterShown();
    }

    /**
     * Moves shorter than this many pixels count as a tap, not a drag; the value is scaled to the
     * screen density.
     */
    private final int touchSlop;
    private DragListener dragListener;
    private DragChecker dragChecker;
    /**
     * down* mark where the gesture began, for the release distances; last* hold the previous
     * event, for the per-move deltas.
     */
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /** The end being dragged: 1 header, -1 footer, 0 none. */
    private int dragging;

    public PullDragLayout(Context context) {
        this(context, null);
    }

    public PullDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    public void setDragChecker(DragChecker checker) {
        this.dragChecker = checker;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragListener == null || dragChecker == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = lastY = ev.getY();
            dragging = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Measured from the down point rather than the previous move, so a slow drag still
            // crosses the slop.
            float dy = ev.getY() - downY;
            // The header is checked first: a downward move past the slop takes it when it may be
            // pulled, and a move either way does while it already shows, so it can be pushed back.
            // With slop 16, dy 20 and canPullHeader true, dragging becomes 1.
            if ((dy > touchSlop && dragChecker.canPullHeader())
                    || (Math.abs(dy) > touchSlop && dragChecker.isHeaderShown())) {
                dragging = 1;
            } else if ((dy < -touchSlop && dragChecker.canPullFooter())
                    || (Math.abs(dy) > touchSlop && dragChecker.isFooterShown())) {
                dragging = -1;
            }
        }
        // Once set, dragging stays set until the next down or release, so later moves go straight
        // to onTouchEvent.
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached when interception has not happened, for example over empty space that no child
        // took; moves are checked again here so a drag can start there too.
        if (dragging == 0) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                onInterceptTouchEvent(ev);
            }
            if (dragging == 0) {
                // Claiming the down keeps the rest of the gesture coming to this view.
                return ev.getAction() == MotionEvent.ACTION_DOWN && dragListener != null;
            }
        }
        // On the first move handled here lastY is still the down point, so that delta includes the
        // slop already crossed.
        float dx = ev.getX() - lastX;
        float dy = ev.getY() - lastY;
        lastX = ev.getX();
        lastY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // For the header dy >= 0 means pulling further; for the footer the signs flip and
                // dy <= 0 is the pull.
                if (dragging == 1) {
                    if (dy >= 0) {
                        dragListener.onHeaderPull(dx, dy);
                    } else {
                        dragListener.onHeaderPushBack(dx, dy);
                    }
                } else if (dy <= 0) {
                    dragListener.onFooterPull(dx, dy);
                } else {
                    dragListener.onFooterPushBack(dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 1) {
                    // Release distances run from the down point, not from the last move.
                    dragListener.onHeaderRelease(ev.getX() - downX, ev.getY() - downY);
                } else {
                    dragListener.onFooterRelease(ev.getX() - downX, ev.getY() - downY);
                }
                // Reset so the next gesture starts undecided.
                dragging = 0;
                return true;
            default:
                return true;
        }
    }
}
