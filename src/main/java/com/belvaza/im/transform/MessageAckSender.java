package com.belvaza.im.transform;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirms received chat messages to the chat server: the ids wait here and go with the chat
 * service's next request for messages; the server then stops delivering them.
 */
public class MessageAckSender {

    private static final List<Long> pending = new ArrayList<Long>();

    public static void sendAck(long msgId) {
        synchronized (pending) {
            pending.add(msgId);
        }
    }

    /** The ids to confirm now; they are handed out once. */
    public static List<Long> takeAcks() {
        synchronized (pending) {
            List<Long> acks = new ArrayList<Long>(pending);
            pending.clear();
            return acks;
        }
    }
}
