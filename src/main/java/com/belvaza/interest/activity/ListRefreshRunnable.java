/*
 * Runnable that ends the home list's loading state according to the activity's loadMode.
 */
package com.belvaza.interest.activity;

import android.view.View;

class ListRefreshRunnable implements Runnable {

    final InterestHomeActivity activity;

    ListRefreshRunnable(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Mode 0 also shows the content layout and hides the empty and error views; mode 1 only
        // completes loading; any other value does nothing.
        if(this.activity.loadMode == 0) {
            this.activity.emptyView.setVisibility(View.GONE);
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            InterestHomeActivity.setErrorViewVisible(this.activity, false);
            this.activity.listView.completeLoading();
        } else if(this.activity.loadMode == 1) {
            this.activity.listView.completeLoading();
        }

    }
}
