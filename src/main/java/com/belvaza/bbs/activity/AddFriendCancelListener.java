/*
 * Closes HomePageActivity's add-friend dialog on cancel without sending anything, leaving the
 * activity's pending note as it was.
 */
package com.belvaza.bbs.activity;

import android.view.View;

class AddFriendCancelListener implements View.OnClickListener {
    final HomePageActivity activity;

    AddFriendCancelListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addFriendDialog.dismiss();
    }
}
