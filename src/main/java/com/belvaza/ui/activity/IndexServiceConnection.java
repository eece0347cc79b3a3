/*
 * Stores the bound service's messenger in IndexActivity.serviceMessenger when the binding connects
 * and clears it on disconnect. Code using that field must check for null before sending.
 */
package com.belvaza.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

/**
 * Keeps the messenger of the bound background service in IndexActivity.serviceMessenger.
 */
class IndexServiceConnection implements ServiceConnection {
    final IndexActivity activity;

    IndexServiceConnection(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A new Messenger wraps the binder each time the service connects.
        activity.serviceMessenger = new Messenger(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.serviceMessenger = null;
    }
}
