/*
 * Handles the answer of the order query that follows a payment. Whatever the outcome, the page
 * shows a toast and finishes. Only an order_status of "1" counts as paid. A null result, null data
 * or any other status reports the order number as unpaid, and failures report the server message
 * or a fixed text.
 */
package com.belvaza.inke.activity;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.inke.model.GetOrderQueryProcessInfoResponseData;
import com.belvaza.inke.model.GetOrderQueryProcessInfoResult;

/**
 * Answer of the order query (TY_010) after the pay SDK reported success: the page shows whether
 * the live service has the order as paid, then closes.
 */
class OrderQueryCallback extends TextTaskCallback {

    /** order_status of a paid order. */
    static final String STATUS_PAID = "1";

    final InKePayTransparentActivity activity;
    /**
     * Kept only for the unpaid message.
     */
    final String orderNo;

    OrderQueryCallback(InKePayTransparentActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    protected ResponseData createResponseData(String body) {
        return new GetOrderQueryProcessInfoResponseData();
    }

    @Override
    protected void success(Object result) {
        GetOrderQueryProcessInfoResult info = (GetOrderQueryProcessInfoResult) result;
        // A missing result or missing data gives a null status.
        String status = info == null || info.getData() == null ? null : info.getData().getOrder_status();
        // A status of "1" gives "支付成功"; "0", null or any other value gives "订单" plus the order
        // number plus "未支付". equals is called on the constant, so a null status does not throw.
        close(STATUS_PAID.equals(status) ? "支付成功" : "订单" + orderNo + "未支付");
    }

    @Override
    protected void failed(String message) {
        // The server's message is shown when it is not empty.
        close(TextUtils.isEmpty(message) ? "查询订单失败" : message);
    }

    @Override
    public void error(RemoteAccessorException ex) {
        super.error(ex);
        // The base handling runs before the toast and close.
        close("网络连接失败，请稍后重试");
    }

    @Override
    public void responseEmpty() {
        super.responseEmpty();
        close("查询订单失败");
    }

    /**
     * Shows the message, then finishes the page; every outcome of the query ends here.
     */
    private void close(String message) {
        activity.showToast(message);
        activity.finish();
    }
}
