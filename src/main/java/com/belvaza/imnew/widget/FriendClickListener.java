/*
 * Avatar click handler for a friend row. It opens the home page of the bound contact, passing the
 * user id as a long and a boolean flag.
 */
package com.belvaza.imnew.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.imnew.model.ContactModel;
import com.belvaza.utils.AppLog;

class FriendClickListener implements View.OnClickListener {
    final FriendListItemWidget widget;
    final ContactModel item;

    FriendClickListener(FriendListItemWidget widget, ContactModel item) {
        this.widget = widget;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        try {
            // 点击头像，打开人员资料
            AppLog.debug("打开好友主页：" + item.getUserId());
            Intent intent = new Intent(widget.getContext(), HomePageActivity.class);
            // A user id that does not parse as a long throws here; the exception is caught below
            // and only printed, so nothing opens.
            intent.putExtra("user_id", Long.parseLong(item.getUserId()));
            intent.putExtra("user_flag", "66".equals(String.valueOf(item.getUserId())));
            widget.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
