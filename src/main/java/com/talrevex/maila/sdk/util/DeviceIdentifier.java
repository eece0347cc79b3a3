/*
 * Builds an identifier for the device and keeps it in a cache. The constructor asks FileHasher for
 * a value stored under PayloadCodec.cacheName and key "device_id". Only when that value is null or
 * empty does it build a new one and write it back. A new value joins the telephony device id, a
 * digit code from Build fields, ANDROID_ID and the Wi-Fi MAC, then MD5-hashes the result into
 * uppercase hex.
 */
package com.talrevex.maila.sdk.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.talrevex.maila.sdk.PermissionChecker2;

public class DeviceIdentifier {

    /**
     * 暂时使用到的是获取唯一标识
     */
    private String device_id;

    public DeviceIdentifier(Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // loadOrCreateDeviceId also assigns the field itself, so this assignment only repeats that
        // value.
        this.device_id = loadOrCreateDeviceId(manager, context);
    }

    /**
     * Returns "35" followed by 13 digits, each the length of one Build string mod 10. For example,
     * a BRAND of "google" (6 chars) adds 6, and a 12-char MODEL adds 2. The result is 15
     * characters long.
     */
    private String buildInfoCode() {
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append("35");
        sbBuffer.append(Build.BOARD.length() % 10);
        sbBuffer.append(Build.BRAND.length() % 10);
        sbBuffer.append(Build.CPU_ABI.length() % 10);
        sbBuffer.append(Build.DEVICE.length() % 10);
        sbBuffer.append(Build.DISPLAY.length() % 10);
        sbBuffer.append(Build.HOST.length() % 10);
        sbBuffer.append(Build.ID.length() % 10);
        sbBuffer.append(Build.MANUFACTURER.length() % 10);
        sbBuffer.append(Build.MODEL.length() % 10);
        sbBuffer.append(Build.PRODUCT.length() % 10);
        sbBuffer.append(Build.TAGS.length() % 10);
        sbBuffer.append(Build.TYPE.length() % 10);
        sbBuffer.append(Build.USER.length() % 10);
        return sbBuffer.toString();
    }

    private String loadOrCreateDeviceId(TelephonyManager manager,
            Context context) {
        // The read result lands in the field directly; the empty check below treats "" the same as
        // a missing entry.
        device_id = FileHasher.readString(context, PayloadCodec.cacheName, "device_id");
        if (device_id == null || device_id.length() == 0) {
            device_id = generateDeviceId(manager, context);
            // The generated id is written back only in this branch, so a stored non-empty value is
            // never replaced here.
            FileHasher.writeString(context, PayloadCodec.cacheName, "device_id",
                    device_id);
        }
        return device_id;
    }

    private String generateDeviceId(TelephonyManager manager, Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        String mac = wifi.getConnectionInfo().getMacAddress();

        context.getPackageManager();
        String deviceId = "";
        // Without READ_PHONE_STATE the string stays "", so only the Build code, ANDROID_ID and MAC
        // feed the hash.
        if (PermissionChecker2.hasPermission(context,"android.permission.READ_PHONE_STATE")) {
            deviceId = manager.getDeviceId();
        }

        // String concatenation turns a null ANDROID_ID or MAC into the text "null" rather than
        // throwing.
        deviceId += buildInfoCode()
                + Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID) + mac;

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        digest.update(deviceId.getBytes(), 0, deviceId.length());
        byte[] reserved = digest.digest();
        String uuidString = new String();
        // Each of the 16 digest bytes becomes two hex chars, with a leading "0" for values 0–15.
        // For example, 0x0A becomes "0a" and then "0A" after upper-casing, giving 32 chars in all.
        for (int i = 0; i < reserved.length; i++) {
            int ab = reserved[i] & 0xFF;
            if (ab <= 15) {
                uuidString = uuidString + "0";
            }
            uuidString = uuidString + Integer.toHexString(ab);
        }
        return uuidString.toUpperCase();
    }

    public String getDevice_id() {
        return device_id;
    }

    /**
     * Changes only the in-memory value; the cached copy keeps the old id.
     */
    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
