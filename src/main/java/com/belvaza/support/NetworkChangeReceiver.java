/*
 * Receiver for connectivity changes, registered by SystemApplication.registerNetReceiver. On each
 * CONNECTIVITY_ACTION it asks the system ConnectivityManager for the active network and logs
 * whether it is available, showing a toast when it is not.
 */
package com.belvaza.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;

final class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (intent.getAction().equals(
                ConnectivityManager.CONNECTIVITY_ACTION)) {
            AppLog.debug("ConnectivityManager_networkChanged");
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) SystemApplication.getInstance()
                                                               .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo =
                    connectivityManager.getActiveNetworkInfo();
            // No active network gives null, which is handled the same as an unavailable one.
            if (networkInfo != null && networkInfo.isAvailable()) {
                AppLog.info("---------->network-available");
            } else {
                ToastUtils.show(
                        SystemApplication.getInstance(),
                        "网络连接已断开");
                AppLog.info("---------->network-error");
            }
        }
    }
}
