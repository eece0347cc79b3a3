/* Stand-in for the Easemob (Hyphenate) customer-service SDK: one conversation, kept in memory. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages here live only in this in-memory list and are lost when the process ends, whereas the
 * Easemob SDK keeps them in its local database.
 */
public class Conversation {
    private final List<Message> messages = new ArrayList<Message>();
    private int unreadCount;

    public synchronized Message getMessage(String msgId) {
        for (Message message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public synchronized List<Message> getAllMessages() {
        return new ArrayList<Message>(messages);
    }

    /** Up to pageSize messages older than startMsgId (the newest ones when it is null). */
    public synchronized List<Message> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        if (startMsgId != null) {
            Message start = getMessage(startMsgId);
            end = start == null ? 0 : messages.indexOf(start);
        }
        return new ArrayList<Message>(messages.subList(Math.max(0, end - pageSize), end));
    }

    public synchronized void addMessage(Message message) {
        messages.add(message);
        if (!ChatClient.getInstance().currentUserName().equals(message.getFrom())) {
            unreadCount++;
        }
    }

    public synchronized void markAllMessagesAsRead() {
        unreadCount = 0;
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized Message getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
