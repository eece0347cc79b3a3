package com.belvaza.web.jsapi;

/**
 * Request codes of the screens the JS bridge objects open for a result; each bridge object
 * picks its own answers out of the host screen's onActivityResult by these, so they differ.
 */
public class JsMethodRequestCode {

    /** PayJsMethod.pay: the pay SDK's pay screen. */
    public static final int pay_pay = 0x2101;

    /** EcardPayJsMethod.pay: campus-card recharge through the pay SDK. */
    public static final int EcardPay_Pay = 0x2102;
}
