/*
 * Stand-in for the zz.it Easemob (Hyphenate) customer-service wrapper: init and start succeed
 * locally; no Easemob server is contacted.
 */
package com.zz.it.kefu_huanxin;

import android.content.Context;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;

import java.util.List;

public class KefuHuanxinClient {
    private static Context appContext;
    private static boolean started;
    private static MessageListener messageListener;

    /** Result of a text sent with sendMessage. */
    public interface KefuCallback {
        void onSuccess();

        void onError(int code, String error);
    }

    /** Hears messages that arrive from the service (none arrive here: there is no server). */
    public interface MessageListener {
        void onMessagesReceived(List<Message> messages);

        void onCmdMessagesReceived(List<Message> messages);
    }

    public static void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    /** Sends a text to userId through the local chat manager. */
    public static void sendMessage(String userId, String text, final KefuCallback callback) {
        Message message = Message.createTxtSendMessage(text, userId);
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

    /** Keeps the application context; the SDK needs no more here. */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Starts the (local) customer-service session; always succeeds. */
    public static void start() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
