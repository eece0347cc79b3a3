/*
 * Click handler that smoothly scrolls the home list back to its first item.
 */
package com.belvaza.interest.activity;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {

    final InterestHomeActivity activity;

    ScrollToTopListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.listView.smoothScrollToPosition(0);
    }
}
