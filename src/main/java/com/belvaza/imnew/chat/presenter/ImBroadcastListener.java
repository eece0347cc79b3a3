/*
 * Broadcast listener that ConversationListPresenter registers for the chat action; on receipt it
 * logs and reads the msgId extra, and it changes neither the presenter nor its view.
 */
package com.belvaza.imnew.chat.presenter;

import android.content.Context;
import android.content.Intent;

import com.belvaza.broadcast.BroadcastListener;
import com.belvaza.utils.AppLog;

class ImBroadcastListener implements BroadcastListener {


     final ConversationListPresenter presenter;

    ImBroadcastListener(ConversationListPresenter presenter){
        this.presenter = presenter;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        AppLog.info("会话--------接收到环信消息");
        String msgId = intent.getStringExtra("msgId");
    }
}
