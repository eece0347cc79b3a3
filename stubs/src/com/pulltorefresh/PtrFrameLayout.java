/*
 * Stand-in for the Ultra Pull-To-Refresh library (in.srain.cube:ultra-ptr), vendored as
 * com.pulltorefresh: the pull-to-refresh container. Its single XML child is the content; the
 * header view set with setHeaderView sits above it and is pulled into sight. Only the setters the
 * app calls are kept.
 */
package com.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends FrameLayout {

    private View headerView;
    private View contentView;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<PtrUIHandler>();
    private PtrHandler ptrHandler;

    private float resistance = 1.7f;
    private float ratioOfHeaderToRefresh = 1.2f;
    private int durationToClose = 200;
    private int durationToCloseHeader = 1000;
    private boolean pullToRefresh = false;
    private boolean keepHeaderWhenRefresh = true;

    private int offset;
    private boolean refreshing;
    private boolean pulling;
    private float lastY;

    /**
     * The XML attributes the library defines for this view (resistance, ratio, durations,
     * pull-to-refresh, keep header) are not read here, unlike the library, which reads them from
     * attrs; only the setters change these values.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(header);
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    /** The pulled distance is the finger distance divided by this. */
    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderToRefresh = ratio;
    }

    /** ms to go back to the refresh position. */
    public void setDurationToClose(int duration) {
        durationToClose = duration;
    }

    /** ms to hide the header after a refresh. */
    public void setDurationToCloseHeader(int duration) {
        durationToCloseHeader = duration;
    }

    /** true refreshes as soon as the line is crossed, without letting go. */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh and hides the header. */
    public void refreshComplete() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshComplete(this);
        }
        scrollHeaderTo(0, durationToCloseHeader);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        // Any number of children is accepted and the first child that is not the header becomes
        // the content, whereas the library throws an IllegalStateException when there are more
        // than two children.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                contentView = child;
                return;
            }
        }
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private int refreshLine() {
        return (int) (headerHeight() * ratioOfHeaderToRefresh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView == null) {
            findContent();
        }
        // This stub ignores padding and child margins, while the library offsets the header and
        // content by them.
        int width = right - left;
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            headerView.layout(0, offset - h, width, offset);
        }
        if (contentView != null) {
            contentView.layout(0, offset, width, offset + contentView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null || headerView == null || ptrHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = (ev.getY() - lastY) / resistance;
                lastY = ev.getY();
                boolean canStart = dy > 0 && offset == 0 && !refreshing
                        && ptrHandler.checkCanDoRefresh(this, contentView, headerView);
                if (canStart || (pulling && offset > 0)) {
                    if (!pulling) {
                        pulling = true;
                        for (PtrUIHandler handler : uiHandlers) {
                            handler.onUIRefreshPrepare(this);
                        }
                    }
                    moveTo(Math.max(0, offset + (int) dy), true);
                    if (pullToRefresh && offset >= refreshLine()) {
                        beginRefresh();
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (!refreshing && offset >= refreshLine()) {
                        beginRefresh();
                    } else if (!refreshing) {
                        scrollHeaderTo(0, durationToClose);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void beginRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        scrollHeaderTo(keepHeaderWhenRefresh ? headerHeight() : 0, durationToClose);
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshBegin(this);
        }
        ptrHandler.onRefreshBegin(this);
    }

    private void moveTo(int newOffset, boolean underTouch) {
        offset = newOffset;
        requestLayout();
        for (PtrUIHandler handler : uiHandlers) {
            // The library passes a status byte and a PtrIndicator here, not the offset and the
            // refresh line as plain ints.
            handler.onUIPositionChange(this, underTouch, offset, refreshLine());
        }
        if (offset == 0 && !refreshing) {
            for (PtrUIHandler handler : uiHandlers) {
                handler.onUIReset(this);
            }
        }
    }

    /** Moves the header to the target offset in small steps over the duration. */
    private void scrollHeaderTo(final int target, int duration) {
        final int start = offset;
        final long begin = System.currentTimeMillis();
        final int total = Math.max(1, duration);
        post(new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (System.currentTimeMillis() - begin) / (float) total);
                moveTo(start + (int) ((target - start) * t), false);
                if (t < 1f) {
                    postDelayed(this, 16);
                }
            }
        });
    }
}
