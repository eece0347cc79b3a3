package com.belvaza.interest.activity;

import com.belvaza.common.lib.pullrefresh.AutoLoadMoreGridView;

/**
 * The grid's load-more asks the next page of types.
 */
class TypeLoadMoreListener implements AutoLoadMoreGridView.OnLoadMoreListener {

    final InterestSelectTypeActivity activity;

    TypeLoadMoreListener(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.requestTypes();
    }
}
