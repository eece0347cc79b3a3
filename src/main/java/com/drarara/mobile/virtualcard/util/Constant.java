package com.drarara.mobile.virtualcard.util;

/**
 * Settings of the virtual card module: debug switches, preference keys and the card issuer's
 * pages and services. The issuer's server is not part of this app: its address is a setting
 * ({@link #KEY_H5_SERVER}); while none is set the pages and polls that need it fail.
 */
public class Constant {

    /** Debug: fixed test identity, no pay-result poll, HCE always supported. */
    public static final boolean is_debug = false;
    /** Debug: the code is made locally from {@code strconteStringTest} plus a random number. */
    public static final boolean is_debug_qr = false;

    public static final String test_dpcode = "";
    public static final String test_customerid = "";
    public static final String test_token = "";
    public static final long test_asn = 0L;
    public static final String test_customercode = "";
    public static final String test_mobile = "";

    /** Prefix of the per-mobile "first use" flag (agreement not accepted yet). */
    public static final String KEY_IS_FIRST = "sdk_virtual_card_is_first_";
    /** Prefix of the per-mobile cached card status ("1" opened, "0" not opened). */
    public static final String KEY_IS_OPEN = "sdk_virtual_card_is_open_";

    /**
     * The setting (a module preference) that holds the base address of the card issuer's server,
     * e.g. "http://host:port"; the module's screens read it when they open.
     */
    public static final String KEY_H5_SERVER = "VirtualCardH5Server_sdk_virtal_card";

    /** Base address of the issuer's server: its pages, menu data, pay results and TSM interface. */
    public static String VirtualCardH5Server;
    public static String URL_PAY_RESULT;
    public static String URL_PUSH_RESULT;
    public static String URL_TSM_IFACE;
    public static String URL_XIEYI;
    public static String URL_NFC4HCE;

    static {
        setServer("");
    }

    /** Points the issuer's addresses at the server of the setting ("" when none is set). */
    public static void setServer(String server) {
        VirtualCardH5Server = server == null ? "" : server;
        URL_PAY_RESULT = VirtualCardH5Server + "/vitualcardh5/h5/src/payresult.html";
        URL_PUSH_RESULT = VirtualCardH5Server + "/push/result";
        URL_TSM_IFACE = VirtualCardH5Server + "/tsm/iface";
        URL_XIEYI = VirtualCardH5Server + "/vitualcardh5/h5/src/xieyi.html";
        URL_NFC4HCE = VirtualCardH5Server + "/vitualcardh5/h5/src/nfc4hce.html";
    }
}
