/*
 * Stand-in for the zz.it Easemob (Hyphenate) customer-service wrapper: init and start succeed
 * locally (the visitor signs in to the SDK stand-in); messages go through the SDK stand-in's chat
 * manager, whose service side (ServiceDesk) sends what arrives. No Easemob server is contacted.
 */
package com.zz.it.kefu_huanxin;

import android.content.Context;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.hyphenate.chat.ServiceDesk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class KefuHuanxinClient {
    private static Context appContext;
    private static ChatManager.MessageListener registered;

    /** Result of a text sent with sendMessage. */
    public interface KefuCallback {
        void onSuccess();

        void onError(int code, String error);
    }

    /** Hears the messages that arrive from the service. */
    public interface MessageListener {
        void onMessagesReceived(List<Message> messages);

        void onCmdMessagesReceived(List<Message> messages);
    }

    /** The listener replaces the one set before. */
    public static synchronized void setMessageListener(final MessageListener listener) {
        ChatManager chatManager = ChatClient.getInstance().chatManager();
        if (registered != null) {
            chatManager.removeMessageListener(registered);
        }
        registered = new ChatManager.MessageListener() {
            @Override
            public void onMessage(List<Message> messages) {
                listener.onMessagesReceived(messages);
            }

            @Override
            public void onCmdMessage(List<Message> messages) {
                listener.onCmdMessagesReceived(messages);
            }

            @Override
            public void onMessageStatusUpdate() {
            }

            @Override
            public void onMessageSent() {
            }
        };
        chatManager.addMessageListener(registered);
    }

    /** Sends the text content to the account userName through the SDK's chat manager. */
    public static void sendMessage(String content, String userName, final KefuCallback callback) {
        Message message = Message.createTxtSendMessage(content, userName);
        ChatClient.getInstance().chatManager().sendMessage(message, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** The service's welcome as JSON ({"content": text}). */
    public static String getWelcome() {
        try {
            return new JSONObject().put("content", ServiceDesk.getWelcome()).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** Keeps the application context and starts the SDK in it. */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        registered = null;
        ChatClient.getInstance().init(appContext);
    }

    /** Starts the customer-service session: the visitor signs in. */
    public static void start() {
        ChatClient.getInstance().login();
    }
}
