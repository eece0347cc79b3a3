/*
 * Bridges the search list's scroll events to the activity: reaching the end triggers the next
 * search page.
 */
package com.belvaza.interest.activity;

import com.beldatix.common.view.XListView;

class SearchLoadMoreListener implements XListView.ListViewListener {

    final InterestSearchActivity activity;

    SearchLoadMoreListener(InterestSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        this.activity.search();
    }
}
