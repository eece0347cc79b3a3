package com.belvaza.imnew.activity;

import android.content.Intent;
import android.view.View;

/**
 * The group chat's menu button: opens the group's info screen (WXCgroupOperateyActivity) for
 * this group. The screen is named, not referenced, because it joins the build on its own.
 */
class MenuClickListener implements View.OnClickListener {
    final WXChatActivity activity;

    MenuClickListener(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.belvaza.imnew.activity.WXCgroupOperateyActivity");
        intent.putExtra("identify", activity.userId);
        activity.startActivity(intent);
    }
}
