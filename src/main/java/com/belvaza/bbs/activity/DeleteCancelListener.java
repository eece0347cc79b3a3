/*
 * Closes HomePageActivity's delete-friend confirmation on cancel, leaving the friend list
 * unchanged.
 */
package com.belvaza.bbs.activity;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
    final HomePageActivity activity;

    DeleteCancelListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
