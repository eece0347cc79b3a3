/*
 * Wraps one receiver registered at run time for a single action. register() creates and registers
 * it, and repeat calls do nothing while it is registered; unregister() removes it and allows
 * registering again. The receiver reads the listener field at each broadcast, so setListener works
 * before or after register.
 */
package com.belvaza.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers a receiver for one broadcast action on a context and hands what it receives to a
 * BroadcastListener; unregister() undoes it.
 */
public class BroadcastRegistrar {

    private final Context context;
    private final String action;
    private BroadcastListener listener;
    private BroadcastReceiver receiver;

    public BroadcastRegistrar(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    public void setListener(BroadcastListener listener) {
        this.listener = listener;
    }

    public void register() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (listener != null) {
                    listener.onReceive(context, intent);
                }
            }
        };
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Cleared so a second unregister does nothing instead of calling unregisterReceiver on
            // a receiver that is no longer registered.
            receiver = null;
        }
    }
}
