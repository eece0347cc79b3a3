/*
 * Answers whether the device now has a connected network, through the platform connectivity
 * service.
 */
package com.drarara.mobile.virtualcard.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state check. */
public class Network {

    /** True when a network connection is up. */
    public static boolean validNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network (null) also counts as offline.
        return info != null && info.isConnected();
    }
}
