package com.drarara.fjykt.im.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beldatix.mobile.core.util.LogUtils;

/**
 * Opens the connection to the campus chat service for the signed-in user. The chat service is
 * not part of this app, so the connection is opened locally: connect() marks it open and tells
 * the callback (on the main thread). Messages are kept in the local store only.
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
    private volatile boolean connected;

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

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Opens the connection (again when closed) and reports it to the callback. */
    public void connect() {
        connected = true;
        LogUtils.debug("ImConnector: connection opened locally");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && connected) {
                    callback.onConnected();
                }
            }
        });
    }

    /** Closes the connection and reports it to the callback. */
    public void disconnect() {
        if (!connected) {
            return;
        }
        connected = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDisconnected();
                }
            }
        });
    }
}
