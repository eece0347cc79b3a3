/*
 * Stand-in for the "IphoneTreeView" widget vendored with the pull-to-refresh library as
 * com.pulltorefresh: an ExpandableListView whose top shows a pinned copy of the header of the
 * expanded group being scrolled (set with setHeaderView). The adapter fills the pinned header when
 * it implements {@link HeaderAdapter}; a tap on the pinned header collapses that group.
 */
package com.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class IphoneTreeView extends ExpandableListView {

    /** Fills the pinned header for a group. */
    public interface HeaderAdapter {
        void configureTreeHeader(View header, int groupPosition);
    }

    private View headerView;
    private boolean headerVisible;
    private int headerGroup = -1;

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view drawn pinned at the top. */
    public void setHeaderView(View header) {
        headerView = header;
        if (header != null && header.getLayoutParams() == null) {
            header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    /** Works out which group's header is pinned for the first visible row. */
    private void updateHeader() {
        headerVisible = false;
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (headerView == null || adapter == null || getChildCount() == 0) {
            return;
        }
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        if (group < 0 || !isGroupExpanded(group)) {
            return;
        }
        // The group's own row at the very top needs no pinned copy.
        if (child == -1 && getChildAt(0).getTop() >= 0) {
            return;
        }
        if (adapter instanceof HeaderAdapter) {
            ((HeaderAdapter) adapter).configureTreeHeader(headerView, group);
            measureChild(headerView, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
        headerGroup = group;
        headerVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updateHeader();
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerVisible && ev.getY() <= headerView.getHeight()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerVisible && ev.getY() <= headerView.getHeight()) {
            if (ev.getAction() == MotionEvent.ACTION_UP && headerGroup >= 0) {
                collapseGroup(headerGroup);
                setSelectedGroup(headerGroup);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
