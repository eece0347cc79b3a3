/* Stand-in for the card-reader device (NFC / Bluetooth reader module), which this build has not: it lets the app run without a device. */
package com.belvaza.third.fzinfolkble;

import android.app.Activity;

import com.belvaza.utils.AppLog;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.bean.BelvaZaLKInfoBean;

/**
 * The app's wrapper over the fzinfolk Bluetooth card reader used for subsidy pick-up (蓝牙领款).
 * The listener hears of each pick-up the reader reports. No reader is available to this build, so
 * registering only logs that there is no device and no event is ever reported.
 */
public class BleLkManager {

    public interface LkListener {
        void onBleReceive(String outid, BelvaZaLKInfoBean lkInfo);

        void onBleNotify(String outid, BelvaZaLKInfoBean lkInfo);
    }

    private final Activity activity;

    public BleLkManager(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(LkListener listener) {
        AppLog.debug("---蓝牙领款：未发现读卡设备 (" + activity.getClass().getSimpleName() + ")");
    }

    public void unregister() {
    }
}
