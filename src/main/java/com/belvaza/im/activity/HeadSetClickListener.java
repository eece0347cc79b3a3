package com.belvaza.im.activity;

import android.view.View;

/**
 * The title bar's "群聊" button syncs the group chats with the chat service.
 */
class HeadSetClickListener implements View.OnClickListener {
    final CataLogGroupActivity activity;

    HeadSetClickListener(CataLogGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.syncGroups();
    }
}
