/* Stand-in for the card-reader device (NFC / Bluetooth reader module), which this build has not: it lets the app run without a device. */
package com.belvaza.third.wq.ble.lk;

import android.app.Activity;

import com.belvaza.utils.AppLog;

/**
 * The app's wrapper over the WatchData ("wq") Bluetooth reader for subsidy pick-up. No reader is
 * available to this build: registering logs that there is no device, and the callback is never
 * told anything.
 */
public class EcardNfcLauncher {

    private final Activity activity;

    public EcardNfcLauncher(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(com.belvaza.third.watchdata.ble.task.EcardNfcLauncher.BleCallback callback) {
        AppLog.debug("---蓝牙领款wq：未发现读卡设备 (" + activity.getClass().getSimpleName() + ")");
    }

    public void unregister() {
    }
}
