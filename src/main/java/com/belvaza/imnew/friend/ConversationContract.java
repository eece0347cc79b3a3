package com.belvaza.imnew.friend;

/**
 * A conversation-list presenter as its view drives it.
 */
public interface ConversationContract {

    void loadConversations();

    /** Removes the conversation (type 0 one-to-one, 1 group, 2 system); false when it is not removed. */
    boolean deleteConversation(int type, String chatId);

    /** Stops listening for IM events. */
    void stop();
}
