package com.belvaza.ui.activity;

/**
 * Opens a sub-page of the circle tab. The link's index counts the post lists (0 hot, 1 all,
 * 2 school); the circle pager has the interest page first, so the page is index + 1.
 */
class IndexBbsSubTabTask implements Runnable {
    final IndexActivity activity;
    final int subTabIndex;

    IndexBbsSubTabTask(IndexActivity activity, int subTabIndex) {
        this.activity = activity;
        this.subTabIndex = subTabIndex;
    }

    @Override
    public void run() {
        if (activity.bbsFragment != null) {
            activity.bbsFragment.selectPage(subTabIndex + 1);
        }
    }
}
