/*
 * Stand-in for the Easemob (Hyphenate) customer-service SDK: the chat manager. Conversations are
 * kept in memory; a sent message is stored in its conversation and reported sent at once (there is
 * no remote peer, so nothing ever answers).
 */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class ChatManager {
    private final Map<String, Conversation> conversations = new HashMap<String, Conversation>();

    public synchronized Conversation getConversation(String username) {
        Conversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new Conversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public void sendMessage(Message message, Callback callback) {
        Conversation conversation = getConversation(message.getTo());
        if (conversation.getMessage(message.getMsgId()) == null) {
            conversation.addMessage(message);
        }
        message.setStatus(Message.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
