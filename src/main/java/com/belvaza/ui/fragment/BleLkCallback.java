/*
 * Logs Bluetooth payout events on the home screen. Received and notified data both go through the
 * same static recordLog call, with the bean's text form. The outid argument is not used.
 */
package com.belvaza.ui.fragment;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.task.bean.BelvaZaLKInfoBean;
import com.belvaza.third.fzinfolkble.BleLkManager;

class BleLkCallback implements BleLkManager.LkListener {
    final FragmentHomeNew homeFragment;

    BleLkCallback(FragmentHomeNew fragment) {
        super();
        this.homeFragment = fragment;
    }

    @Override
    public void onBleReceive(String outid, BelvaZaLKInfoBean lkInfo) {
        // lkInfo must not be null, because toString is called on it.
        FragmentHomeNew.recordLog(this.homeFragment, "", "蓝牙ble领款", "主页", lkInfo.toString());
    }

    @Override
    public void onBleNotify(String outid, BelvaZaLKInfoBean lkInfo) {
        FragmentHomeNew.recordLog(this.homeFragment, "", "蓝牙ble领款", "主页", lkInfo.toString());
    }
}
