package com.belvaza.imnew.friend;

import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.ConversationItem;

/**
 * What the chat screen asks of its presenter. The TIM presenter and the customer-service
 * presenter name some steps differently (sendMessage/send, loadHistory/loadMessages,
 * markRead/markAllRead, getConversationItem/getConversationModel): each name hands on to the
 * other by default, so a presenter implements the one it has.
 */
public interface ChatContract {

    void start();

    void stop();

    String getTitle();

    default void sendMessage(ChatMessage2 message) {
        send(message);
    }

    default void send(ChatMessage2 message) {
    }

    default void sendOnlineMessage(ChatMessage2 message) {
        sendMessage(message);
    }

    /** Keeps the unsent input (null: none); a presenter without drafts ignores it. */
    default void saveDraft(ChatMessage2 draft) {
    }

    default void loadHistory(ChatMessage2 lastMessage) {
        loadMessages(lastMessage);
    }

    default void loadMessages(ChatMessage2 lastMessage) {
    }

    /** Marks the chat's messages read (the screen's name). */
    default void readMessages() {
        markRead();
    }

    default void markRead() {
        markAllRead();
    }

    default void markAllRead() {
    }

    default ConversationItem getConversationItem() {
        return getConversationModel();
    }

    default ConversationItem getConversationModel() {
        return null;
    }

    default void onMessageRemoved(ChatMessage2 message) {
    }

    default void onMessageUpdated(ChatMessage2 message) {
    }
}
