/*
 * Stand-in for the Easemob (Hyphenate) customer-service SDK: the chat manager. Conversations are
 * kept in memory; a sent message is stored in its conversation, handed to the service side
 * (ServiceDesk) and reported sent. Messages the service side sends are stored in the conversation
 * with their sender and handed to every registered listener on the SDK's receive thread, as from
 * the network, one after another.
 */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatManager {

    /** Hears the messages that arrive and the progress of those sent. */
    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageStatusUpdate();

        void onMessageSent();
    }

    private final Map<String, Conversation> conversations = new HashMap<String, Conversation>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();
    private static final ExecutorService receiveThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "easemob-receive");
        thread.setDaemon(true);
        return thread;
    });

    public static ChatManager getInstance() {
        return ChatClient.getInstance().chatManager();
    }

    public synchronized Conversation getConversation(String username) {
        Conversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new Conversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /** The message with this id in any conversation; null if none. */
    public synchronized Message getMessage(String msgId) {
        for (Conversation conversation : conversations.values()) {
            Message message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(Message message, Callback callback) {
        Conversation conversation = getConversation(message.getTo());
        if (conversation.getMessage(message.getMsgId()) == null) {
            conversation.addMessage(message);
        }
        ServiceDesk.receive(message);
        message.setStatus(Message.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
        for (MessageListener listener : listeners) {
            listener.onMessageSent();
        }
    }

    /** A message from the service side arrives. */
    void deliver(final Message message) {
        getConversation(message.getFrom()).addMessage(message);
        receiveThread.execute(new Runnable() {
            @Override
            public void run() {
                for (MessageListener listener : listeners) {
                    listener.onMessage(Collections.singletonList(message));
                }
            }
        });
    }
}
