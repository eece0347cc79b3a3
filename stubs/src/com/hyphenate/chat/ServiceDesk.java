/*
 * Stand-in for the Easemob (Hyphenate) customer-service server: the service side of the visitor's
 * chats. It keeps the tenant's welcome text and what visitors sent, and an agent's answer reaches
 * the visitor's client (ChatManager) as a received message. It never answers by itself.
 */
package com.hyphenate.chat;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ServiceDesk {

    private static String welcome = "";
    private static final List<Message> received = new ArrayList<Message>();

    private ServiceDesk() {
    }

    /** The tenant's welcome text, as the service's settings give it. */
    public static synchronized String getWelcome() {
        return welcome;
    }

    public static synchronized void setWelcome(String text) {
        welcome = text;
    }

    static synchronized void receive(Message message) {
        received.add(message);
    }

    /** The messages visitors sent to the service account, oldest first. */
    public static synchronized List<Message> getReceived(String serviceAccount) {
        List<Message> result = new ArrayList<Message>();
        for (Message message : received) {
            if (serviceAccount.equals(message.getTo())) {
                result.add(message);
            }
        }
        return result;
    }

    /**
     * An agent of the service account answers the visitor; a robot menu ({"title", "items": [{"id",
     * "name"}]}) goes with the text when given.
     */
    public static Message answer(String serviceAccount, String text, JSONObject robotMenu) {
        Message message = Message.createReceiveMessage(Message.Type.TXT);
        message.setFrom(serviceAccount);
        message.setTo(ChatClient.getInstance().currentUserName());
        message.addBody(new EMTextMessageBody(text));
        if (robotMenu != null) {
            message.setAttribute("robotMenu", robotMenu);
        }
        ChatClient.getInstance().chatManager().deliver(message);
        return message;
    }
}
