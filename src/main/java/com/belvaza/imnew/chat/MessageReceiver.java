/*
 * Shows chat messages broadcast while the presenter is started, and marks the conversation read
 * after each message it shows. A message flagged with the chatmenu extra is always shown. An
 * unflagged message is shown only when it is not addressed to the service number. This filter
 * drops the presenter's own sent messages, which sendHuanxinMessage rebroadcasts after already
 * displaying them.
 */
package com.belvaza.imnew.chat;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.Message;
import com.belvaza.broadcast.BroadcastListener;
import com.belvaza.imnew.model.easemob.EasemobMessageItem;
import com.belvaza.utils.AppLog;
import com.zz.it.kefu_huanxin.KefuConfig;

class MessageReceiver implements BroadcastListener {

    final ChatPresenter presenter;

    MessageReceiver(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg = intent.getParcelableExtra("msg");
        boolean isChatmenu = intent.getBooleanExtra("chatmenu", false);
        if (isChatmenu) {
            AppLog.print("接收到小丸子环信消息" + msg);
            EasemobMessageItem item = new EasemobMessageItem(msg);
            presenter.chatView.showMessage(item);
            // 标记为已读
            presenter.markAllRead();
        } else {
            if (!msg.getTo().equals(KefuConfig.IM_SERVICE_NUMBER)) {
                AppLog.print("接收到小丸子环信消息" + msg);
                EasemobMessageItem item = new EasemobMessageItem(msg);
                presenter.chatView.showMessage(item);
                // 标记为已读
                presenter.markAllRead();
            }
        }

    }
}
