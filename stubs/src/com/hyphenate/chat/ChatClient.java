/*
 * Stand-in for the Easemob (Hyphenate) customer-service SDK: the client entry point. No Easemob
 * server is contacted; conversations and messages live in memory (see ChatManager).
 */
package com.hyphenate.chat;

public class ChatClient {
    private static final ChatClient instance = new ChatClient();
    /** The local visitor account that received messages are addressed to. */
    private static final String VISITOR = "visitor";

    private final ChatManager chatManager = new ChatManager();

    public static ChatClient getInstance() {
        return instance;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public String currentUserName() {
        return VISITOR;
    }
}
