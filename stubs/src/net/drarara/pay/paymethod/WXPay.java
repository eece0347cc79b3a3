/*
 * Stand-in for the Drarara pay SDK's WeChat pay method (net.drarara.pay.paymethod.WXPay): only the
 * names of the broadcast through which WXPayEntryActivity hands WeChat's pay answer to the SDK.
 */
package net.drarara.pay.paymethod;

public class WXPay {

    public static final String ReceiverActionName = "new.drarara.action.wxpay.broadcast";

    public static final String ReceiverExtraName = "new.drarara.action.wxpay.broadcast.Extra.errCode";
}
