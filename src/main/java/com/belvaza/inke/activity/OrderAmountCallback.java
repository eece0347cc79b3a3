/*
 * Handles the answer of the order-amount request for the transparent pay page. A result with a
 * non-empty order_param goes to the page's launchPay. Every other outcome (an empty result, a
 * request failure, a network error or an empty response) hides the progress, shows a toast and
 * finishes the page.
 */
package com.belvaza.inke.activity;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.inke.model.GetOrderAmountProcessInfoResponseData;
import com.belvaza.inke.model.GetOrderAmountProcessInfoResult;

/**
 * Answer of the order-amount request (TY_009): the pay parameters of the live order go to the
 * pay SDK; without them, or when the request fails, the page tells why and closes.
 */
class OrderAmountCallback extends TextTaskCallback {

    /**
     * The page the answer drives; its progress, toast, finish and launchPay are all called from
     * here.
     */
    final InKePayTransparentActivity activity;

    OrderAmountCallback(InKePayTransparentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResponseData createResponseData(String body) {
        return new GetOrderAmountProcessInfoResponseData();
    }

    @Override
    protected void success(Object result) {
        activity.dismissProgress();
        GetOrderAmountProcessInfoResult info = (GetOrderAmountProcessInfoResult) result;
        // A null result or null data counts the same as a missing order_param.
        String param = info == null || info.getData() == null ? null : info.getData().getOrder_param();
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(param)) {
            close("获取订单信息失败");
            return;
        }
        activity.launchPay(param);
    }

    @Override
    protected void failed(String message) {
        activity.dismissProgress();
        // The server's own message is shown when there is one; otherwise a fixed text is used.
        close(TextUtils.isEmpty(message) ? "获取订单信息失败" : message);
    }

    @Override
    public void error(RemoteAccessorException ex) {
        // The base handling runs first; the progress is then hidden and the page closes.
        super.error(ex);
        activity.dismissProgress();
        close("网络连接失败，请稍后重试");
    }

    @Override
    public void responseEmpty() {
        super.responseEmpty();
        activity.dismissProgress();
        close("获取订单信息失败");
    }

    /**
     * The toast is shown before finish.
     */
    private void close(String message) {
        activity.showToast(message);
        activity.finish();
    }
}
