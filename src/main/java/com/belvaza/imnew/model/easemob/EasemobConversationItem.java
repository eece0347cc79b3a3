package com.belvaza.imnew.model.easemob;

import com.belvaza.imnew.model.ConversationItem;
import com.hyphenate.chat.Conversation;
import com.zz.it.kefu_huanxin.KefuConfig;

/**
 * The customer-service conversation as a chat-list item (a one-to-one chat).
 */
public class EasemobConversationItem extends ConversationItem {

    private final Conversation conversation;

    public EasemobConversationItem(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public String getIdentify() {
        return KefuConfig.IM_SERVICE_NUMBER;
    }

    @Override
    public int getType() {
        return 0;
    }
}
