package com.belvaza.bbs.activity;

import android.view.View;

/** The header's friend button: chat with a friend, or ask to add a stranger. */
class FriendActionListener implements View.OnClickListener {
    final HomePageActivity activity;

    FriendActionListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bbsAdapter.getFriendState() == 1) {
            activity.openChat();
        } else {
            activity.showAddFriendDialog();
        }
    }
}
