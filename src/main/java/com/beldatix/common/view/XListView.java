package com.beldatix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh (drag down at the top, or startRefresh()) and load-more (reaching
 * the end, or a tap on the footer), plus an empty-list message. The listener hears onRefresh /
 * onLoadMore; the owner ends them with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Refresh and load-more events. */
    public interface ListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float PULL_THRESHOLD_DP = 60f;

    private final TextView headerView;
    private final TextView footerView;
    private final TextView emptyView;
    private ListViewListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    private boolean hasMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private String refreshTime;
    /** Shown in the footer while there is nothing more to load (null: no footer then). */
    private String endText;
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        headerView = makeText(context, padding);
        headerView.setVisibility(View.GONE);
        emptyView = makeText(context, padding * 3);
        emptyView.setVisibility(View.GONE);
        footerView = makeText(context, padding);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // One header row holds the refresh text and the empty text, so adapter item n sits at
        // list position n + 1.
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.setOrientation(LinearLayout.VERTICAL);
        headerRow.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        headerRow.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        headerRow.addView(emptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addHeaderView(headerRow, null, false);
        addFooterView(footerView, null, false);
        super.setOnScrollListener(this);
        updateFooter();
    }

    private static TextView makeText(Context context, int padding) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setListViewListener(ListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable && !refreshing) {
            headerView.setVisibility(View.GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        updateFooter();
    }

    /** False hides load-more until set back (no further pages). */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        updateFooter();
    }

    /** Shown in the refresh header, e.g. "刚刚". */
    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Shows the refreshing header and asks the listener to refresh. */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerView.setText(refreshTime == null ? "正在刷新..." : "正在刷新...  上次更新：" + refreshTime);
        headerView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        updateFooter();
    }

    /** Ends a refresh or a load-more in progress. */
    public void completeLoading() {
        stopRefresh();
        stopLoadMore();
    }

    public void resetLoading() {
        completeLoading();
    }

    /** No further page: load-more is off and the footer shows the text. */
    public void showNoMoreData(String text) {
        endText = text;
        setHasMore(false);
    }

    public void showLoadMore() {
        setHasMore(true);
    }

    public void showEmptyMessage(String message) {
        emptyView.setText(message);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyMessage() {
        emptyView.setVisibility(View.GONE);
    }

    private void startLoadMore() {
        if (loadingMore || refreshing || !pullLoadEnabled || !hasMore) {
            return;
        }
        loadingMore = true;
        updateFooter();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /** The text the footer shows once load-more is off, e.g. how many entries were loaded. */
    public void setFooterText(String text) {
        endText = text;
        updateFooter();
    }

    public TextView getFooterView() {
        return footerView;
    }

    private void updateFooter() {
        if (!pullLoadEnabled || !hasMore) {
            footerView.setVisibility(endText == null ? View.GONE : View.VISIBLE);
            footerView.setText(endText);
        } else {
            footerView.setVisibility(View.VISIBLE);
            footerView.setText(loadingMore ? "正在加载..." : "查看更多");
        }
    }

    /**
     * Every down passes here first, also one a row takes (a button in it) and so keeps from
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = isAtTop() ? ev.getY() : -1;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
                if (pullRefreshEnabled && downY >= 0 && isAtTop() && ev.getY() - downY > threshold) {
                    startRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Whether the list shows its start. The header row has no height while hidden, so after a
     * scroll back up the list may lay out from the first entry below it: that is the top too.
     */
    private boolean isAtTop() {
        return getChildCount() == 0 || getFirstVisiblePosition() <= getHeaderViewsCount()
                && getChildAt(0).getTop() >= getListPaddingTop();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
