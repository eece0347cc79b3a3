package com.belvaza.imnew.view;

import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.ConversationItem;
import com.tencent.TIMGroupCacheInfo;

import java.util.List;

/**
 * A screen that lists the IM conversations, fed by a conversation-list presenter.
 */
public interface ConversationView {

    /** The conversations, without their last messages (those follow through updateMessage). */
    void showConversations(List<ConversationItem> conversations);

    /** A conversation's newest message; null when the conversations should be read again. */
    void updateMessage(ChatMessage2 message);

    void updateFriendshipMessage();

    void removeConversation(String identify);

    void updateGroupInfo(TIMGroupCacheInfo info);

    /** The conversations changed: read them again. */
    void refresh();
}
