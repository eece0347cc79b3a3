/*
 * Closes the owning group activity by calling finish on it when the attached view is clicked.
 */
package com.belvaza.imnew.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final WXCgroupOperateyActivity activity;

    CloseClickListener(WXCgroupOperateyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
