package com.belvaza.imnew.model.tim;

import com.belvaza.imnew.ConversationTypes;
import com.belvaza.imnew.model.ContactModel;
import com.belvaza.imnew.model.ConversationItem;
import com.belvaza.imnew.model.GroupManager;
import com.tencent.TIMConversation;

/**
 * A TIM conversation as a chat-list item: a group is named by the joined-group cache, a user by
 * the profile cache.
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

    @Override
    public String getName() {
        if (getType() == 1) {
            return GroupManager.getInstance().getGroupName(getIdentify());
        }
        return ContactModel.findById(getIdentify()).getDisplayName();
    }

    @Override
    public long getUnreadNum() {
        return conversation.getUnreadMessageNum();
    }
}
