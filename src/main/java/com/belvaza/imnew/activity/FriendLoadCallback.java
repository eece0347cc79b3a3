package com.belvaza.imnew.activity;

import com.belvaza.imnew.FriendInfoLoader;

/**
 * Member profiles are cached: the grid redraws with their names and avatars.
 */
class FriendLoadCallback implements FriendInfoLoader.Callback2, Runnable {

    final WXCgroupOperateyActivity activity;

    FriendLoadCallback(WXCgroupOperateyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        activity.memberAdapter.notifyDataSetChanged();
    }
}
