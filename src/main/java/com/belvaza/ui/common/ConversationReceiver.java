/*
 * Ordered-broadcast receiver bound to an ImMessageManager: it stops the broadcast from reaching
 * lower-priority receivers, reads the msgid and from extras, and looks up the sender's
 * conversation and then that message through the chat SDK.
 */
package com.belvaza.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;

class ConversationReceiver extends BroadcastReceiver {
    final ImMessageManager owner;

    ConversationReceiver(ImMessageManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.abortBroadcast();
        String msgId = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");
        ChatClient.getInstance().chatManager();
        Conversation conversation = ChatManager.getInstance().getConversation(from);

        // A missing conversation skips the message lookup.
        if (conversation != null) {
            Message message = conversation.getMessage(msgId);
            if (message != null) {
            }
        }
    }
}
