package com.belvaza.imnew.model;

/**
 * One conversation of a chat list: who it is with and of which kind.
 */
public abstract class ConversationItem {

    /** The peer's id: a user id or a group id. */
    public abstract String getIdentify();

    /** 0 for a one-to-one chat, 1 for a group chat. */
    public abstract int getType();
}
