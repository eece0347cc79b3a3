/*
 * Passes BbsAdapter callbacks to HomePageActivity: a refresh request reloads the whole page
 * through refreshList, and loading changes show or hide the activity's progress bar.
 */
package com.belvaza.bbs.activity;

import android.view.View;

import com.belvaza.bbs.adapter.BbsAdapter;

class HomeAdapterListener implements BbsAdapter.Callback {
    final HomePageActivity activity;

    HomeAdapterListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshList();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        activity.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
