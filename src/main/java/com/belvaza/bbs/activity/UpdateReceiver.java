package com.belvaza.bbs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A post was deleted or the profile changed elsewhere: reload the page.
 */
class UpdateReceiver extends BroadcastReceiver {
    final HomePageActivity activity;

    UpdateReceiver(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshList();
    }
}
