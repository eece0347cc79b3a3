/*
 * A lazily created singleton registers with MessageEvent when constructed, so messages are
 * recorded only from the first getInstance call on. Each TIMMessage the event delivers replaces
 * the stored one for its conversation's peer. The map is guarded by the instance lock, which
 * getLastMessage also takes.
 */
package com.belvaza.imnew.model;

import com.tencent.TIMMessage;
import com.tencent.qcloud.presentation.event.MessageEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Keeps the latest IM message of each conversation (by peer id), fed by MessageEvent.
 */
public class ImDataManager implements Observer {

    private static ImDataManager instance;

    private final Map<String, TIMMessage> lastMessages = new HashMap<String, TIMMessage>();

    private ImDataManager() {
        MessageEvent.getInstance().addObserver(this);
    }

    public static synchronized ImDataManager getInstance() {
        if (instance == null) {
            instance = new ImDataManager();
        }
        return instance;
    }

    /** The latest message with the given peer, or null. */
    public synchronized TIMMessage getLastMessage(String peer) {
        return lastMessages.get(peer);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Other payloads are ignored, and a message without a conversation has no peer to key it
        // by.
        if (data instanceof TIMMessage) {
            TIMMessage message = (TIMMessage) data;
            if (message.getConversation() != null) {
                synchronized (this) {
                    lastMessages.put(message.getConversation().getPeer(), message);
                }
            }
        }
    }
}
