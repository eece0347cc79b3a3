/*
 * Click handler for a robot menu entry in a chat row. It builds a text send message from toUser
 * and the sender of the bound message, attaches the menu id, and sends it through the chat
 * activity.
 */
package com.belvaza.imnew.widget;

import android.view.View;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.easemob.EasemobMessageItem;

class RobotMenuClickListener implements View.OnClickListener {
    final ChatListItemWidget chatWidget;
    final String toUser;
    final ChatMessage2 item;
    final String menuId;

    RobotMenuClickListener(ChatListItemWidget widget, String toUser, ChatMessage2 item, String menuId) {
        this.chatWidget = widget;
        this.toUser = toUser;
        this.item = item;
        this.menuId = menuId;
    }

    @Override
    public void onClick(View view) {
        // The bound item must be an EasemobMessageItem, and the widget's context a WXChatActivity
        // further down. Either wrong type throws ClassCastException at click time.
        Message message = Message.createTxtSendMessage(toUser, ((EasemobMessageItem) item).getMessage().getFrom());
        message.addContent(ContentFactory.createRobotMenuIdInfo(null).setMenuId(menuId));
        ((WXChatActivity) chatWidget.getContext()).sendHuanxinMessage(message);
    }
}
