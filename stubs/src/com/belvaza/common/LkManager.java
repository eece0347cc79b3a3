/* Stand-in for the card-reader device (NFC / Bluetooth reader module), which this build has not: it lets the app run without a device. */
package com.belvaza.common;

import com.belvaza.utils.AppLog;

/**
 * 领款（补助领取）状态。领款要经 NFC 或蓝牙读卡器写卡；本机没有可用的读卡设备，
 * 因此刷新得到的状态总是“无待领款项”。
 */
public class LkManager {

    /** Told the result of a refresh. */
    public interface LkStateCallback {
        /** @param pendingCount number of subsidies waiting to be written to the card */
        void onLkState(int pendingCount);
    }

    /** Refreshes the pending-subsidy state: without a device nothing waits. */
    public void refresh(LkStateCallback callback) {
        AppLog.debug("---领款状态刷新：没有可用的读卡设备");
        if (callback != null) {
            callback.onLkState(0);
        }
    }
}
