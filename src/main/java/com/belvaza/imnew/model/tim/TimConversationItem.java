package com.belvaza.imnew.model.tim;

import com.belvaza.imnew.ConversationTypes;
import com.belvaza.imnew.model.ConversationItem;
import com.tencent.TIMConversation;

/**
 * A TIM conversation as a chat-list item.
 */
public class TimConversationItem extends ConversationItem {

    private final TIMConversation conversation;

    public TimConversationItem(TIMConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public String getIdentify() {
        return conversation.getPeer();
    }

    @Override
    public int getType() {
        return ConversationTypes.toInt(conversation.getType());
    }
}
