/*
 * Captures the current Wi-Fi connection in the constructor: BSSID, RSSI as text, SSID and the
 * device MAC reported by WifiManager. If there is no WifiManager, Wi-Fi is not fully enabled or
 * there is no connection info, every field stays null. wifi_type and wifi_hotspot_type are filled
 * only through their setters. A separate private chain finds a MAC from network interfaces:
 * localMacAddress looks up the interface that owns the first non-loopback IPv4 address from
 * localIpAddress, then formats its hardware address with formatMacAddress.
 */
package com.talrevex.maila.sdk.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class WifiInfo {

    private String wifi_type;
    private String wifi_rssi;
    private String wifi_ap_mac;
    private String wifi_ap_name;
    private String wifi_hotspot_type;
    private String mac;

    public WifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(context.WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }
        // Only the exact ENABLED state passes; enabling, disabling or unknown states leave the
        // fields null.
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            return;
        }

        android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return;
        }
        this.wifi_ap_mac = (wifiInfo.getBSSID());
        // getRssi is in dBm, so a reading of -55 is stored as "-55".
        this.wifi_rssi = (String.valueOf(wifiInfo.getRssi()));
        // Android wraps a UTF-8 SSID in double quotes, and they are kept as-is.
        this.wifi_ap_name = (wifiInfo.getSSID());
        this.mac = (wifiInfo.getMacAddress());

    }

    /**
     * Returns "" if any step throws, including a failed lookup or a null hardware address.
     */
    private String localMacAddress() {
        String mac = "";
        try {
            NetworkInterface iface = NetworkInterface
                    .getByInetAddress(InetAddress
                            .getByName(localIpAddress(true)));
            byte[] macBytes = iface.getHardwareAddress();
            mac = formatMacAddress(macBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * Returns the first non-loopback address of the requested family, or null when none exists or
     * enumeration fails. An address counts as IPv4 when it has no ':'.
     */
    private String localIpAddress(boolean ipv4) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String sAddr = inetAddress.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (ipv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                // For IPv6, the scope suffix after '%' is cut off and the rest is
                                // upper-cased, so "fe80::1%wlan0" becomes "FE80::1".
                                int delim = sAddr.indexOf('%');
                                return delim < 0 ? sAddr.toUpperCase() : sAddr
                                        .substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes each byte as two lowercase hex digits followed by ':', then drops the trailing colon,
     * so {0x0A, 0x1B} becomes "0a:1b". An empty array makes deleteCharAt throw.
     */
    private String formatMacAddress(byte[] bytes) {
        StringBuffer mac = new StringBuffer(bytes.length);
        for (byte b : bytes) {
            String s = Integer.toHexString(b & 0xff);
            if (s.length() == 1) {
                mac = mac.append("0").append(s);
            } else {
                mac = mac.append(s);
            }
            mac.append(":");
        }
        mac.deleteCharAt(mac.length() - 1);
        return mac.toString();
    }

    public String getMac() {
        return mac;
    }

    public String getWifi_ap_mac() {
        return wifi_ap_mac;
    }

    public String getWifi_ap_name() {
        return wifi_ap_name;
    }

    public String getWifi_hotspot_type() {
        return wifi_hotspot_type;
    }

    public String getWifi_rssi() {
        return wifi_rssi;
    }

    /**
     * Stays null unless setWifi_type is called; the constructor never sets it.
     */
    public String getWifi_type() {
        return wifi_type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setWifi_ap_mac(String wifi_ap_mac) {
        this.wifi_ap_mac = wifi_ap_mac;
    }

    public void setWifi_ap_name(String wifi_ap_name) {
        this.wifi_ap_name = wifi_ap_name;
    }

    public void setWifi_hotspot_type(String wifi_hotspot_type) {
        this.wifi_hotspot_type = wifi_hotspot_type;
    }

    public void setWifi_rssi(String wifi_rssi) {
        this.wifi_rssi = wifi_rssi;
    }

    public void setWifi_type(String wifi_type) {
        this.wifi_type = wifi_type;
    }

}
