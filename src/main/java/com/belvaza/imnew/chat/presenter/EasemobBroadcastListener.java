/*
 * Turns chat broadcasts into list updates for EasemobConversationPresenter: the intent's msg extra
 * is read as an Easemob Message, wrapped in an EasemobMessageItem and passed to the presenter's
 * view.
 */
package com.belvaza.imnew.chat.presenter;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.Message;
import com.belvaza.broadcast.BroadcastListener;
import com.belvaza.imnew.model.easemob.EasemobMessageItem;
import com.belvaza.utils.AppLog;

class EasemobBroadcastListener implements BroadcastListener {


     final EasemobConversationPresenter presenter;

    EasemobBroadcastListener(EasemobConversationPresenter presenter){
        this.presenter = presenter;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        AppLog.info("会话--------接收到环信消息");
        String msgId = intent.getStringExtra("msgId");
        Message msg = (Message) intent.getParcelableExtra("msg");
        AppLog.info("环信----message：" + (msg != null));
        // An intent without the msg extra yields null and is only logged.
        if (msg != null)
        {
            AppLog.info("会话--接收到环信消息-----------" + msg.getBody());
            presenter.view.updateMessage(new EasemobMessageItem(msg));
        }

    }
}
