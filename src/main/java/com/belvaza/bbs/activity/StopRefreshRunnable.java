package com.belvaza.bbs.activity;

import android.view.View;

/**
 * Ends a refresh or page load: spinner off, pull header closed, title bar shown.
 */
class StopRefreshRunnable implements Runnable {
    final HomePageActivity activity;

    StopRefreshRunnable(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        activity.listView.onRefreshComplete();
        activity.headerLayout.setVisibility(View.VISIBLE);
    }
}
