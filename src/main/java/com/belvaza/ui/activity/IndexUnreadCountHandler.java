package com.belvaza.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Told by NoReadNumberObserver when the unread counts change; asks the message pages to refresh.
 */
class IndexUnreadCountHandler extends Handler {
    final IndexActivity activity;

    IndexUnreadCountHandler(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.sendRefreshMessageBroadcast();
    }
}
