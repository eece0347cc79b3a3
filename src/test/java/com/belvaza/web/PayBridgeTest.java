/*
 * Drives the web page's pay bridges as the page's JavaScript would: it fetches the objects
 * registered under belvaza_pay and belvaza_ecard_pay from the shadow WebView and calls their
 * methods directly. A bridge call is expected to start the pay SDK's screen for a result.
 * answerFromPaySdk runs that screen and hands its result back to the page. The page's reply is
 * then read from the last URL loaded into the WebView, as a javascript: call of the named callback
 * with one JSON argument. openPage must run first in each page test, since it sets page and web.
 * The last test builds WeChat's entry screen from intent extras and checks which commands are
 * broadcast on to the pay SDK.
 */
package com.belvaza.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.support.AppTestBase;
import com.belvaza.web.jsapi.EcardPayJsMethod;
import com.belvaza.web.jsapi.JsMethodRequestCode;
import com.belvaza.web.jsapi.PayJsMethod;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.drarara.fjykt.R;
import com.drarara.mobile.ncp.wxapi.WXPayEntryActivity;

import net.drarara.pay.DraraRaPayActivity;
import net.drarara.pay.paymethod.WXPay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay bridges of the web page (belvaza_pay, belvaza_ecard_pay) and WeChat's pay callback.
 */
public class PayBridgeTest extends AppTestBase {

    /**
     * Set by openPage and shared by answerFromPaySdk and lastCall.
     */
    private WXWebViewActivity page;
    private ShadowWebView web;

    private void openPage() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WXWebViewActivity.start(home, "充值", "http://127.0.0.1/pay");
        // The page is built from the intent that WXWebViewActivity.start fired from a throwaway
        // activity, so it gets the same extras a real launch would.
        page = Robolectric.buildActivity(WXWebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        web = shadowOf((android.webkit.WebView) page.findViewById(R.id.webViewExpert));
    }

    /** Runs the pay SDK's screen the bridge opened and hands its answer back to the page. */
    private void answerFromPaySdk(int requestCode) {
        // This consumes the queued for-result intent, so a bridge call must already have started
        // the SDK screen. The asserts check that it is the SDK screen and that it carries the
        // bridge's request code.
        ShadowActivity.IntentForResult sent = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(DraraRaPayActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(requestCode, sent.requestCode);
        DraraRaPayActivity sdk = Robolectric.buildActivity(DraraRaPayActivity.class, sent.intent).setup().get();
        // The result code and intent are whatever the SDK screen set during its own setup. No user
        // acts on it, so in these tests the page always learns the payment did not complete.
        shadowOf(page).receiveResult(sent.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        // Idling lets any work the result puts on the main thread run before lastCall reads the
        // URL.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Strips the prefix and the closing parenthesis and parses what remains. For example,
     * "javascript:onPay({\"errCode\":-1})" yields {"errCode":-1}. The assert message shows the
     * actual URL when the callback name does not match.
     */
    private JSONObject lastCall(String function) {
        String url = web.getLastLoadedUrl();
        String prefix = "javascript:" + function + "(";
        assertTrue(url, url.startsWith(prefix));
        return JSONObject.parseObject(url.substring(prefix.length(), url.length() - 1));
    }

    @Test
    public void ecardRechargeHandsTheOrderToThePaySdkAndTellsThePageItIsUnpaid() {
        openPage();
        EcardPayJsMethod ecard = (EcardPayJsMethod) web.getJavascriptInterface("belvaza_ecard_pay");
        ecard.pay("{\"order_param\":{\"order_no\":\"E1\",\"total_fee\":1000}}", "onEcardPay");
        // peek leaves the intent queued so that answerFromPaySdk can still take it.
        ShadowActivity.IntentForResult sent = shadowOf(page).peekNextStartedActivityForResult();
        assertEquals("E1", JSONObject.parseObject(sent.intent.getStringExtra(DraraRaPayActivity.EXTRA_PARAM)).getString("order_no"));
        // With no payment made, the page gets errCode -1, the unfinished-payment text and no
        // result field.
        answerFromPaySdk(JsMethodRequestCode.EcardPay_Pay);
        JSONObject answer = lastCall("onEcardPay");
        assertEquals(-1, answer.getIntValue("errCode"));
        assertEquals("支付未完成", answer.getString("errStr"));
        assertEquals(null, answer.get("result"));

        // The SDK info reply reaches the page only after the main looper runs, hence the idle
        // before reading it.
        ecard.getSdkInfo("onSdk");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://pay.example.com/", lastCall("onSdk").getString("service_url"));
    }

    @Test
    public void payBridgeRelaysThePaySdkAnswerAndGatewayCheck() {
        openPage();
        PayJsMethod pay = (PayJsMethod) web.getJavascriptInterface("belvaza_pay");
        pay.pay("{\"order_no\":\"P1\"}", "onPay");
        answerFromPaySdk(JsMethodRequestCode.pay_pay);
        assertEquals(-1, lastCall("onPay").getIntValue("errCode"));

        // The answer echoes the gateway type that was asked about; for "wx" the gateway is
        // reported as not usable.
        pay.checkUsable("{\"gateway_type\":\"wx\"}", "onUsable");
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject usable = lastCall("onUsable");
        assertEquals("wx", usable.getString("gateway_type"));
        assertFalse(usable.getBooleanValue("usable"));
    }

    /**
     * Builds the intent WeChat's SDK would deliver, with the command type, error code and a
     * transaction id derived from the type. For example, type 5 gives "t5".
     */
    private Intent fromWeChat(int type, int errCode) {
        return new Intent(app, WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", type)
                .putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_baseresp_transaction", "t" + type);
    }

    @Test
    public void weChatPayAnswerIsBroadcastToThePaySdk() {
        // Type 5 with errCode -2 is relayed: the broadcast carries the code as the string "-2" and
        // all the extras in a bundle, and the entry screen finishes.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(5, -2)).setup().get();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent relay = sent.get(sent.size() - 1);
        assertEquals(WXPay.ReceiverActionName, relay.getAction());
        assertEquals("-2", relay.getStringExtra(WXPay.ReceiverExtraName));
        Bundle data = relay.getBundleExtra("new.drarara.action.wxpay.broadcast.Extra.data");
        assertEquals("t5", data.getString("_wxapi_baseresp_transaction"));
        assertTrue(entry.isFinishing());

        // Type 1 is not relayed. The broadcast count stays the same and this entry screen is not
        // finished.
        int before = shadowOf(app).getBroadcastIntents().size();
        WXPayEntryActivity other = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(1, 0)).setup().get();
        assertEquals(before, shadowOf(app).getBroadcastIntents().size());
        assertFalse(other.isFinishing());
    }
}
