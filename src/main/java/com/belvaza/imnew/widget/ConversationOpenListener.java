/*
 * Click handler for a conversation row. It opens either a user's home page or a group's info
 * screen, chosen by the item's type code.
 */
package com.belvaza.imnew.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.imnew.activity.WXCgroupOperateyActivity;
import com.belvaza.imnew.model.ConversationItem;
import com.belvaza.utils.AppLog;

class ConversationOpenListener implements View.OnClickListener {
    final ConversationListItemWidget widget;
    final ConversationItem item;

    ConversationOpenListener(ConversationListItemWidget widget, ConversationItem item) {
        this.widget = widget;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        try {
            // Type 0 opens a person and type 1 a group; any other type is ignored. Any exception
            // is caught and only printed, so a failed click just does nothing.
            if (item.getType() == 0) {
                // 打开人员资料
                AppLog.debug("打开好友主页：" + item.getIdentify());
                Intent intent = new Intent(this.widget.getContext(), HomePageActivity.class);
                // The identify string must parse as a long; a non-numeric value throws
                // NumberFormatException before the activity starts.
                intent.putExtra("user_id", Long.parseLong(item.getIdentify()));
                // The flag is true only when the identify is exactly the string "66".
                intent.putExtra("user_flag", "66".equals(item.getIdentify()));
                this.widget.getContext().startActivity(intent);

            } else if (item.getType() == 1) {
                // 打开群信息
                Intent intent = new Intent(this.widget.getContext(), WXCgroupOperateyActivity.class);
                intent.putExtra("identify", item.getIdentify());
                this.widget.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
