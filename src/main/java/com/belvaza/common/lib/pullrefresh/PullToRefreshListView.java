package com.belvaza.common.lib.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down from its top: a drag past the threshold and release
 * shows "正在刷新..." in the header and calls the OnRefreshListener, until onRefreshComplete().
 * The header row is in the list only while it shows, so the adapter's first row is position 0.
 * A footer says whether more pages follow, as the LoadMoreAdapter tells.
 */
public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** The adapter that knows whether a further page exists. */
    public interface LoadMoreAdapter {
        boolean isHasMore();
    }

    private static final int PULL_THRESHOLD = 120;

    private final TextView headerView;
    private final TextView footerView;
    private OnRefreshListener onRefreshListener;
    private LoadMoreAdapter loadMoreAdapter;
    private String lastUpdatedLabel = "";
    private boolean refreshing;
    private float downY = -1;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new TextView(context);
        headerView.setPadding(0, 20, 0, 20);
        headerView.setGravity(android.view.Gravity.CENTER);
        footerView = new TextView(context);
        footerView.setPadding(0, 20, 0, 20);
        footerView.setGravity(android.view.Gravity.CENTER);
        footerView.setText("正在加载...");
        footerView.setVisibility(View.GONE);
        addFooterView(footerView, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setLoadMoreAdapter(LoadMoreAdapter adapter) {
        this.loadMoreAdapter = adapter;
    }

    public void setLastUpdatedLabel(String label) {
        this.lastUpdatedLabel = label == null ? "" : label;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Hides the refresh header and shows the footer while more pages follow. */
    public void onRefreshComplete() {
        refreshing = false;
        if (getHeaderViewsCount() > 0) {
            removeHeaderView(headerView);
        }
        footerView.setVisibility(loadMoreAdapter != null && loadMoreAdapter.isHasMore() ? View.VISIBLE : View.GONE);
    }

    private void showHeader(String text) {
        headerView.setText(text);
        if (getHeaderViewsCount() == 0) {
            addHeaderView(headerView, null, false);
        }
    }

    /**
     * Every down passes here first, also one a row takes (its picture, a button) and so keeps
     * from onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && !refreshing && ev.getY() - downY > PULL_THRESHOLD) {
                    showHeader(lastUpdatedLabel.length() == 0 ? "松开刷新" : "松开刷新\n" + lastUpdatedLabel);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0 && !refreshing
                        && ev.getY() - downY > PULL_THRESHOLD) {
                    refreshing = true;
                    showHeader("正在刷新...");
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else if (!refreshing && getHeaderViewsCount() > 0) {
                    removeHeaderView(headerView);
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
