package com.belvaza.imnew.view;

/**
 * Hears about chat messages (the type of the chat screen's message-listener list).
 */
public interface ChatMessageListener {
}
