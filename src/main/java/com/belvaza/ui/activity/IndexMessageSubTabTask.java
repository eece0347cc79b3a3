/*
 * Selects a sub-tab of the message tab from a stored index. If the message fragment is still null,
 * the request is dropped and not retried.
 */
package com.belvaza.ui.activity;

/**
 * Opens a sub-page of the message tab (0 chat, 1 notices).
 */
class IndexMessageSubTabTask implements Runnable {
    final IndexActivity activity;
    final int subTabIndex;

    IndexMessageSubTabTask(IndexActivity activity, int subTabIndex) {
        this.activity = activity;
        this.subTabIndex = subTabIndex;
    }

    @Override
    public void run() {
        if (activity.messageMenuFragment != null) {
            activity.messageMenuFragment.selectTab(subTabIndex);
        }
    }
}
