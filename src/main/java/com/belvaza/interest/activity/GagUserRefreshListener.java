/*
 * Turns the list's pull gestures into loads. Refresh sets loadType 1 and resets lastId to 0, so
 * the first page replaces the rows. Load-more sets loadType 2 and keeps lastId as the cursor for
 * the next page.
 */
package com.belvaza.interest.activity;

import com.beldatix.common.view.XListView;

class GagUserRefreshListener implements XListView.ListViewListener {
    final InterestGagUserListActivity activity;

    GagUserRefreshListener(InterestGagUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadType = 1;
        this.activity.lastId = 0L;
        this.activity.loadData();
    }

    @Override
    public void onLoadMore() {
        this.activity.loadType = 2;
        this.activity.loadData();
    }
}
