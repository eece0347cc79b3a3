package com.belvaza.imnew.model;

import android.content.Context;

import com.belvaza.imnew.activity.WXChatActivity;

/**
 * One conversation of a chat list: who it is with and of which kind, its newest message and its
 * unread count.
 */
public abstract class ConversationItem {

    private ChatMessage2 lastMessage;

    /** The peer's id: a user id or a group id. */
    public abstract String getIdentify();

    /** 0 for a one-to-one chat, 1 for a group chat. */
    public abstract int getType();

    /** The name shown for the conversation; the peer's id by default. */
    public String getName() {
        return getIdentify();
    }

    /** Messages not read yet. */
    public long getUnreadNum() {
        return 0;
    }

    public ChatMessage2 getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(ChatMessage2 lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** Opens the chat of this conversation. */
    public void open(Context context) {
        if (getType() == 1) {
            WXChatActivity.startGroupChat(context, getIdentify());
        } else {
            WXChatActivity.start(context, getIdentify());
        }
    }
}
