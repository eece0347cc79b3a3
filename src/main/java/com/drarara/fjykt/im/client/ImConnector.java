package com.drarara.fjykt.im.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.support.SystemApplication;

/**
 * Opens the connection to the campus chat service for the signed-in user: connect() starts the
 * chat service (SystemApplication.startChatService), which then fetches and stores the user's
 * messages and groups, and tells the callback (on the main thread) that it is open.
 */
public class ImConnector {

    /** Hears the connection state. */
    public interface Callback {
        void onConnected();

        void onDisconnected();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback callback;

    public ImConnector(Context context) {
        this(context, false);
    }

    /**
     * @param useAppContext true to hold only the application context, so the connector does not
     *                      keep a screen alive
     */
    public ImConnector(Context context, boolean useAppContext) {
        this.context = useAppContext ? context.getApplicationContext() : context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Starts the chat service (again when stopped) and reports the connection to the callback. */
    public void connect() {
        SystemApplication.startChatService(context);
        LogUtils.debug("ImConnector: chat service started");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onConnected();
                }
            }
        });
    }
}
