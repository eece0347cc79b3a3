/* Stand-in for the card-reader device (NFC / Bluetooth reader module), which this build has not: it lets the app run without a device. */
package com.belvaza.third.ecard.nfc.launch;

import android.content.Context;
import android.nfc.NfcAdapter;

import com.belvaza.utils.AppLog;

/**
 * The app's wrapper over the NFC card module (领款、圈存 by NFC). init only checks whether the phone
 * has NFC and logs it; the card module itself is not part of this build.
 */
public class EcardNfcLauncher {

    public static void init(Context context) {
        NfcAdapter adapter = null;
        try {
            adapter = NfcAdapter.getDefaultAdapter(context);
        } catch (RuntimeException e) {
            AppLog.debug("---NFC 检测失败：" + e.getMessage());
        }
        AppLog.debug(adapter != null ? "---NFC 可用" : "---本机没有 NFC 设备");
    }
}
