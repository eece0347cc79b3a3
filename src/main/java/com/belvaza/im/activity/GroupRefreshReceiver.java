package com.belvaza.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the stored groups when they changed or a refresh is asked.
 */
class GroupRefreshReceiver extends BroadcastReceiver {
    final CataLogGroupActivity activity;

    GroupRefreshReceiver(CataLogGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadGroups(activity.loginResult.getId());
    }
}
