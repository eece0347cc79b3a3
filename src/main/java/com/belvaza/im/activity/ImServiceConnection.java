/*
 * Binding callback for the chat service that writes the service's Messenger and the bound flag
 * straight into the activity's fields; in this class the two are always set together, so bound is
 * true exactly while serviceMessenger is non-null.
 */
package com.belvaza.im.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

/**
 * Keeps the chat service's Messenger while bound, for sendToService.
 */
class ImServiceConnection implements ServiceConnection {
    final CataLogTreeActivity activity;

    ImServiceConnection(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.serviceMessenger = new Messenger(service);
        activity.bound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Android calls this when the service's process is lost, not on unbind; clearing the
        // Messenger leaves no reference to the lost service.
        activity.serviceMessenger = null;
        activity.bound = false;
    }
}
