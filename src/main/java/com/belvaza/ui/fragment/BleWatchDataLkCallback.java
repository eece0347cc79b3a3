/*
 * Logs payout events from the watch-data reader callback, which has its own bean class and a
 * separate log tag. Received and notified events are recorded the same way, outid is ignored, and
 * a null lkInfo throws on toString.
 */
package com.belvaza.ui.fragment;

import com.drarara.mobile.ncp.ble.watchdata.util.task.bean.BelvaZaLKInfoBean;
import com.belvaza.third.watchdata.ble.task.EcardNfcLauncher;

class BleWatchDataLkCallback implements EcardNfcLauncher.BleCallback {
    final FragmentHomeNew homeFragment;

    BleWatchDataLkCallback(FragmentHomeNew fragment) {
        super();
        this.homeFragment = fragment;
    }

    @Override
    public void onBleReceive(String outid, BelvaZaLKInfoBean lkInfo) {
        FragmentHomeNew.recordLog(this.homeFragment, "", "蓝牙ble领款wq", "主页", lkInfo.toString());
    }

    @Override
    public void onBleNotify(String outid, BelvaZaLKInfoBean lkInfo) {
        FragmentHomeNew.recordLog(this.homeFragment, "", "蓝牙ble领款wq", "主页", lkInfo.toString());
    }
}
