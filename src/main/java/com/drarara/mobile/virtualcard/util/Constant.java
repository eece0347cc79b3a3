package com.drarara.mobile.virtualcard.util;

/**
 * Settings of the virtual card module: debug switches, preference keys and the card issuer's
 * pages and services. The issuer's server is not part of this app; its addresses are left empty
 * here, so the pages and polls that need it report a failure instead of contacting a host.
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

    /** Base address of the issuer's H5 pages (menu data). */
    public static final String VirtualCardH5Server = "";
    public static final String URL_PAY_RESULT = VirtualCardH5Server + "/vitualcardh5/h5/src/payresult.html";
    public static final String URL_PUSH_RESULT = VirtualCardH5Server + "/push/result";
    public static final String URL_TSM_IFACE = VirtualCardH5Server + "/tsm/iface";
    public static final String URL_XIEYI = VirtualCardH5Server + "/vitualcardh5/h5/src/xieyi.html";
    public static final String URL_NFC4HCE = VirtualCardH5Server + "/vitualcardh5/h5/src/nfc4hce.html";
}
