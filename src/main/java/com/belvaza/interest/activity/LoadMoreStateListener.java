/*
 * Connects the post adapter's list events to the home activity: load-more requests go to loadMore,
 * and empty-state changes toggle the activity's empty view.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.belvaza.interest.adapter.InterestHomeAdapter;

class LoadMoreStateListener implements InterestHomeAdapter.ListStateListener {

    final InterestHomeActivity activity;

    LoadMoreStateListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadMore();
    }

    @Override
    public void onEmptyStateChanged(boolean showEmpty) {
        // true shows the empty view and false removes it from layout with GONE.
        this.activity.emptyView.setVisibility(showEmpty?View.VISIBLE:View.GONE);
    }
}
