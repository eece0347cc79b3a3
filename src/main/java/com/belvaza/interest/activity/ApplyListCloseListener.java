/*
 * Closes the apply-list screen on any click by finishing the InterestApplyListActivity it was
 * built with.
 */
package com.belvaza.interest.activity;

import android.view.View;

class ApplyListCloseListener implements View.OnClickListener {
    final InterestApplyListActivity activity;

    ApplyListCloseListener(InterestApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
