package com.belvaza.im.store;

import android.content.Context;

/**
 * The chat history of the old IM kept on the device. The chat rows only open it; the messages
 * themselves are read from the message table (ChatMessageDao).
 */
public class ChatHistoryStore {

    public ChatHistoryStore(Context context) {
    }
}
