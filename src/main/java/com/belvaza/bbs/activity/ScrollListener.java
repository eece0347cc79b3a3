package com.belvaza.bbs.activity;

import android.widget.AbsListView;

/**
 * Fades the title bar in as the header scrolls away, and loads the next page when the last row
 * shows while more pages follow and nothing is loading.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final HomePageActivity activity;

    ScrollListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.bbsAdapter == null) {
            return;
        }
        activity.updateTitleByScroll();
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && activity.bbsAdapter.isHasMore()
                && activity.progressBar.getVisibility() != android.view.View.VISIBLE) {
            activity.progressBar.setVisibility(android.view.View.VISIBLE);
            activity.loadMore();
        }
    }
}
