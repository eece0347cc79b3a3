/*
 * Drives the live pay and share screens under Robolectric against the in-memory backend. Each test
 * builds a plain host activity, starts a screen through its static start method, takes the queued
 * Intent from the host's shadow and builds the screen from it. Pay tests seed
 * backend.data.live.liveOrders with an order id and amount. They wait until the pay screen starts
 * the pay SDK activity for a result, feed a result back with receiveResult, then check the toast
 * and whether the screen finishes. Share tests check the Intent handed to the platform app, or the
 * toast shown when that app is missing.
 */
package com.belvaza.inke;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.inke.activity.InKePayTransparentActivity;
import com.belvaza.inke.activity.InKeShareTransparentActivity;
import com.belvaza.ui.HomeTestBase;

import net.drarara.pay.DraraRaPayActivity;
import net.drarara.pay.DrararaPay;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.LiveServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live SDK's pay page (order amount from the server, pay SDK, order query) and share page.
 */
public class LivePayShareTest extends HomeTestBase {

    /**
     * Host activity that every pay and share screen is started from. It is rebuilt before each
     * test, so its shadow's queue of started activities begins empty.
     */
    private Activity liveScreen;

    @Before
    public void openLiveScreen() throws Exception {
        // The user is signed in before any screen opens, so the pay and share screens run with a
        // signed-in user.
        signIn(newUser(1));
        liveScreen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private InKePayTransparentActivity openPay(String orderId) {
        // The second argument is a JSON body that repeats the order id, e.g. G100 gives
        // {"orderId":"G100"}.
        InKePayTransparentActivity.start(liveScreen, orderId, "{\"orderId\":\"" + orderId + "\"}");
        // start only queues the Intent on the host's shadow. Building the activity from that
        // Intent with setup() runs it through create, start and resume.
        Intent intent = shadowOf(liveScreen).getNextStartedActivity();
        return Robolectric.buildActivity(InKePayTransparentActivity.class, intent).setup().get();
    }

    /** Opens the pay page for a new live order and waits until it hands the order to the pay SDK. */
    private ShadowActivity.IntentForResult payStarted(InKePayTransparentActivity pay) throws Exception {
        // One-element array, so the lambda can pass the matching request out. found[0] is set only
        // when the condition returns true.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next;
            // Drains every activity started for a result so far. Any request that is not the pay
            // SDK activity is printed and dropped, and the next waitFor round polls again.
            while ((next = shadowOf(pay).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null
                        && DraraRaPayActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
                System.out.println("pay page also started: " + next.intent);
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void payHandsTheServerOrderToThePaySdkWhichAnswersUnpaid() throws Exception {
        // Seeds live order G100 with amount 600. The test then expects 600 to come back as
        // total_fee in the parameters sent to the SDK.
        backend.data.live.liveOrders.put("G100", 600);
        InKePayTransparentActivity pay = openPay("G100");
        ShadowActivity.IntentForResult sent = payStarted(pay);
        JSONObject param = JSONObject.parseObject(sent.intent.getStringExtra(DraraRaPayActivity.EXTRA_PARAM));
        // The order_no sent to the SDK must be a pay order in the backend that points back to live
        // order G100.
        LiveServices.PayOrder order = backend.data.live.payOrders.get(param.getString("order_no"));
        assertEquals("G100", order.liveOrderId);
        assertEquals(600, param.getIntValue("total_fee"));

        // Runs the real SDK activity on the sent Intent. The result code and result Intent it sets
        // are handed back to the pay page, which answers with the 支付未完成 toast and finishes.
        DraraRaPayActivity sdk = Robolectric.buildActivity(DraraRaPayActivity.class, sent.intent).setup().get();
        shadowOf(pay).receiveResult(sent.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aReportedPaymentIsCheckedWithTheServer() throws Exception {
        backend.data.live.liveOrders.put("G200", 300);
        InKePayTransparentActivity pay = openPay("G200");
        ShadowActivity.IntentForResult sent = payStarted(pay);
        String orderNo = JSONObject.parseObject(sent.intent.getStringExtra(DraraRaPayActivity.EXTRA_PARAM)).getString("order_no");
        // Hand-built success result: errCode 0 and a result field that is itself a JSON string
        // holding order_no. That inner JSON is why the quotes are escaped twice.
        Intent paid = new Intent().putExtra(DrararaPay.NCPPayIntentExtraResult,
                "{\"errCode\":0,\"errStr\":\"\",\"result\":\"{\\\"order_no\\\":\\\"" + orderNo + "\\\"}\"}");
        shadowOf(pay).receiveResult(sent.intent, Activity.RESULT_OK, paid);
        // A reported success does not close the page at once. The page finishes only after the
        // order check completes, and the toast then names the order as unpaid.
        assertFalse(pay.isFinishing());
        waitFor(pay::isFinishing);
        assertEquals("订单" + orderNo + "未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownOrderIsRefused() throws Exception {
        // NOPE was never put into liveOrders, so the page finishes on its own with the 订单不存在
        // toast.
        InKePayTransparentActivity unknown = openPay("NOPE");
        waitFor(unknown::isFinishing);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    private ActivityController<InKeShareTransparentActivity> openShare(String platform) {
        // Title and link are fixed here. The share test expects the shared text to end with this
        // same link.
        InKeShareTransparentActivity.start(liveScreen, platform, "小明正在直播晚会1234567", "http://127.0.0.1/live/9", null);
        Intent intent = shadowOf(liveScreen).getNextStartedActivity();
        return Robolectric.buildActivity(InKeShareTransparentActivity.class, intent).setup();
    }

    @Test
    public void shareNamesTheAnchorAndClosesWhenTheShareAppTakesOver() throws Exception {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Registering a package with the platform's package name lets the share page find the app
        // and address its Intent to that package.
        shadowOf(app.getPackageManager()).installPackage(weibo);
        ActivityController<InKeShareTransparentActivity> page = openShare("weibo");
        InKeShareTransparentActivity share = page.get();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.sina.weibo", sent.getPackage());
        assertEquals("正在直播晚会，速喊舍友来围观", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://127.0.0.1/live/9"));
        // The page stays open while the share app is started. It finishes only after it is paused
        // and stopped, as happens when another app covers it.
        assertFalse(share.isFinishing());
        page.pause().stop();
        assertTrue(share.isFinishing());
    }

    @Test
    public void shareWithoutThePlatformAppSaysSoAndCloses() throws Exception {
        // No package is installed for this platform, so setup alone shows the app-missing toast
        // and finishes the page.
        InKeShareTransparentActivity share = openShare("wechat").get();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }
}
