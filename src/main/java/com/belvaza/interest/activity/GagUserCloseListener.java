/*
 * Closes the banned-user list on any click by finishing the InterestGagUserListActivity it was
 * built with.
 */
package com.belvaza.interest.activity;

import android.view.View;

class GagUserCloseListener implements View.OnClickListener {
    final InterestGagUserListActivity activity;

    GagUserCloseListener(InterestGagUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
