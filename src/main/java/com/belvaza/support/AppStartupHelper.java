/*
 * Tracks network connectivity for the whole app. The first init reads the current state, publishes
 * it through SystemApplication.setNetworkFlag and registers a receiver for connectivity
 * broadcasts. Each broadcast recomputes the state and publishes it again. On a change from
 * disconnected to connected, with restore enabled, it schedules the net-restore work. The
 * singleton keeps the last known state in connected, and the receiver compares against it.
 */
package com.belvaza.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvaza.utils.AppLog;
import com.belvaza.utils.AppLogger;

/**
 * Start-up work after the application frame is up: keeps SystemApplication's network flag in step
 * with connectivity, and when the network comes back after a loss schedules the net-restore
 * broadcast (if restore is enabled). Closes start-up trace 1.
 */
public class AppStartupHelper {

    private static AppStartupHelper instance;
    private boolean initialized;
    private boolean connected;

    public static synchronized AppStartupHelper getInstance() {
        if (instance == null) {
            instance = new AppStartupHelper();
        }
        return instance;
    }

    /**
     * Synchronized and guarded by initialized, so repeated calls register one receiver only. The
     * trace end still runs on every call.
     */
    public synchronized void init(Context context) {
        if (!initialized) {
            initialized = true;
            // The application context outlives any single screen, so the receiver registered on it
            // is not tied to the caller's lifecycle.
            Context appContext = context.getApplicationContext();
            connected = isConnected(appContext);
            SystemApplication.setNetworkFlag(connected);
            appContext.registerReceiver(new ConnectivityReceiver(),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        AppLogger.endTrace(1, "SystemApplication.AppStartupHelper.init");
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    void onConnectivityChanged(Context context) {
        boolean now = isConnected(context);
        SystemApplication.setNetworkFlag(now);
        // Example: if connected was false, now is true and restore is enabled, scheduling happens.
        // If the state goes from true to true, or from true to false, only the flag is updated.
        if (now && !connected && SystemApplication.isNetRestoreEnabled()) {
            AppLog.debug("network restored");
            SystemApplication.scheduleNetRestore();
        }
        // Stored after the comparison, so the next broadcast compares against this one's state.
        connected = now;
    }

    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onConnectivityChanged(context);
        }
    }
}
