/* Stand-in for the card-reader device (NFC / Bluetooth reader module), which this build has not: it lets the app run without a device. */
package com.belvaza.third.watchdata.ble.task;

import com.drarara.mobile.ncp.ble.watchdata.util.task.bean.BelvaZaLKInfoBean;

/**
 * The WatchData Bluetooth reader task: only its callback type is used by the app (see
 * com.belvaza.third.wq.ble.lk.EcardNfcLauncher, which registers it).
 */
public class EcardNfcLauncher {

    /** Told of subsidy pick-ups the reader reports. */
    public interface BleCallback {
        void onBleReceive(String outid, BelvaZaLKInfoBean lkInfo);

        void onBleNotify(String outid, BelvaZaLKInfoBean lkInfo);
    }
}
