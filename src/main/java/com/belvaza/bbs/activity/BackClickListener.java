/*
 * Ties the home page's back arrow to finishing that activity; the listener keeps only the activity
 * it was built with.
 */
package com.belvaza.bbs.activity;

import android.view.View;

/** Back arrow: closes the page. */
class BackClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    BackClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
