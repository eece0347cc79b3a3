/*
 * Broadcast receiver that first calls abortBroadcast, which stops lower-priority receivers of an
 * ordered broadcast, then looks up the sender's conversation and the named message in the chat
 * client.
 */
package com.belvaza.imnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;

class HxChatReceiver extends BroadcastReceiver {
	final HxChatMessageHandler handler;

	HxChatReceiver(HxChatMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		abortBroadcast();
		// Reads the string extras "msgid" and "from"; an absent extra reads as null.
		String msgid = intent.getStringExtra("msgid");
		String localid = intent.getStringExtra("from");
		Conversation conversation = ChatClient.getInstance().chatManager().getConversation(localid);

		if (conversation != null && conversation.getMessage(msgid) != null) {
		}
	}
}
