package com.belvaza.ui.activity;

import com.belvaza.ui.widget.HomeTabView;

/**
 * Bottom tab selection: remembers the tab and shows its page.
 */
class IndexTabListener implements HomeTabView.OnTabSelectedListener {
    final IndexActivity activity;

    IndexTabListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        activity.currentTab = index;
        activity.switchTab(index);
    }
}
