package com.belvaza.im.activity;

import android.view.View;

import com.belvaza.imnew.activity.WXCgroupCreateyActivity;

/**
 * The title bar's "群聊" button starts a group chat with friends the user picks.
 */
class HeadSetClickListener implements View.OnClickListener {
    final CataLogGroupActivity activity;

    HeadSetClickListener(CataLogGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WXCgroupCreateyActivity.start(activity, null, 1);
    }
}
