package com.belvaza.imnew.model.easemob;

import com.belvaza.imnew.ImManager;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.ContactModel;
import com.belvaza.imnew.model.ConversationItem;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;

/**
 * The customer-service conversation as a chat-list item: the one-to-one chat "66", named as its
 * chat screen names it, with the conversation's newest message.
 */
public class EasemobConversationItem extends ConversationItem {

    private final Conversation conversation;

    public EasemobConversationItem(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public String getIdentify() {
        return ImManager.DEFAULT_CHAT_ID;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getName() {
        return ContactModel.getContact(getIdentify()).getDisplayName();
    }

    @Override
    public ChatMessage2 getLastMessage() {
        Message last = conversation.getLastMessage();
        return last == null ? null : new EasemobMessageItem(last);
    }
}
