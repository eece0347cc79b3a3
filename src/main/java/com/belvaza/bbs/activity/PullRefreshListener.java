/*
 * Forwards the pull-to-refresh gesture to HomePageActivity.refreshList, which reloads from the
 * first page.
 */
package com.belvaza.bbs.activity;

import com.belvaza.common.lib.pullrefresh.PullToRefreshListView;

/**
 * Pull-down on the list reloads the page.
 */
class PullRefreshListener implements PullToRefreshListView.OnRefreshListener {
    final HomePageActivity activity;

    PullRefreshListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The spinner is closed later by the list callback, not here.
        activity.refreshList();
    }
}
