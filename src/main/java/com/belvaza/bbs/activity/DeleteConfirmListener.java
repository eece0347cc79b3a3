package com.belvaza.bbs.activity;

import android.view.View;

/** Confirms deleting the page's user from the friend list. */
class DeleteConfirmListener implements View.OnClickListener {
    final HomePageActivity activity;

    DeleteConfirmListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
        activity.chatManager.deleteFriend(String.valueOf(activity.userId));
    }
}
