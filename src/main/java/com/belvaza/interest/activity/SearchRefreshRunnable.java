/*
 * Runnable that resets the search list's loading state.
 */
package com.belvaza.interest.activity;

class SearchRefreshRunnable implements Runnable {

    final InterestSearchActivity activity;

    SearchRefreshRunnable(InterestSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.listView.resetLoading();
    }
}
