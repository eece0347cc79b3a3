/*
 * Stand-in for the Easemob (Hyphenate) customer-service SDK: the client entry point. No Easemob
 * server is contacted; conversations and messages live in memory (see ChatManager), the service
 * side is ServiceDesk.
 */
package com.hyphenate.chat;

import android.content.Context;

public class ChatClient {
    private static final ChatClient instance = new ChatClient();
    /** The local visitor account that received messages are addressed to. */
    private static final String VISITOR = "visitor";

    private ChatManager chatManager = new ChatManager();
    private volatile boolean loggedIn;

    public static ChatClient getInstance() {
        return instance;
    }

    /** The SDK starts in a new app process: no listeners, no conversations, signed out. */
    public synchronized void init(Context context) {
        chatManager = new ChatManager();
        loggedIn = false;
    }

    public synchronized ChatManager chatManager() {
        return chatManager;
    }

    /** The visitor account signs in (the wrapper does it when the service starts). */
    public void login() {
        loggedIn = true;
    }

    public boolean isLoggedInBefore() {
        return loggedIn;
    }

    public String currentUserName() {
        return VISITOR;
    }
}
