/* Stand-in for the card-reader device (NFC / Bluetooth reader module), which this build has not: it lets the app run without a device. */
package com.belvaza.third.ble.wq.launcher;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;

/**
 * The app's wrapper that opens the WatchData Bluetooth subsidy screen for a user. The reader
 * module is not part of this build, so it tells the user that no Bluetooth reader is available
 * (or that the phone has no Bluetooth).
 */
public class WqBleLauncher {

    public static void launch(Context context, String customerCode, String dpcode, String mobile,
            String userId, String schoolName) {
        AppLog.debug("---蓝牙领款wq：customerCode=" + customerCode + ", dpcode=" + dpcode
                + ", userId=" + userId + ", school=" + schoolName);
        BluetoothAdapter adapter = null;
        try {
            adapter = BluetoothAdapter.getDefaultAdapter();
        } catch (RuntimeException e) {
            AppLog.debug("---蓝牙检测失败：" + e.getMessage());
        }
        if (adapter == null) {
            ToastUtils.show(context, "本机不支持蓝牙，无法领款");
        } else {
            ToastUtils.show(context, "未发现蓝牙领款设备");
        }
    }
}
