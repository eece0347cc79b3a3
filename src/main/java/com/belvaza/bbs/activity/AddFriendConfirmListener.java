package com.belvaza.bbs.activity;

import android.view.View;

import com.belvaza.ui.widget.AddFriendView;

/**
 * Sends the friend request with the note typed; the note is kept for a resend.
 */
class AddFriendConfirmListener implements View.OnClickListener {
    final HomePageActivity activity;
    final AddFriendView addFriendView;

    AddFriendConfirmListener(HomePageActivity activity, AddFriendView addFriendView) {
        this.activity = activity;
        this.addFriendView = addFriendView;
    }

    @Override
    public void onClick(View v) {
        activity.addFriendDialog.dismiss();
        activity.pendingMessage = addFriendView.getRemark();
        activity.sendMessageToUser(String.valueOf(activity.userId), activity.pendingMessage);
    }
}
