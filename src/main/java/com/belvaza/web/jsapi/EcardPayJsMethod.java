/*
 * Exposes card top-up payment to page JavaScript under the name "belvaza_ecard_pay". pay stores
 * the callback name, takes the "order_param" object from its JSON argument and starts
 * DrararaPay.sendPay with a request code. onActivityResult parses the returned extra into an
 * NCPPayResp and reports to the stored callback through sendPayResult. getSdkInfo reports the SDK
 * version and the service domain resource. Callback names sit in fields between a call and its
 * result, so a second pay made before the first result returns replaces the first callback.
 */
package com.belvaza.web.jsapi;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.fjykt.R;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

/**
 * 一卡通充值支付方法
 */

public class EcardPayJsMethod extends BaseJsInterface {


    private String callbackName;
    private String sdkCallbackName;


    public EcardPayJsMethod(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public String getBindName() {
        return "belvaza_ecard_pay";
    }

    @JavascriptInterface
    public void pay(String isCloseStr, String callbackName) {
        this.callbackName = callbackName;
        logMessage("进入一卡通充值方法: " + "H5传入回调方法名：" + this.callbackName);
        logMessage("H5传入参数：" + isCloseStr);
        // The first argument is JSON text; orderInfo is its "order_param" object written back to a
        // string. sendPay runs whether or not that string was empty.
        JSONObject param = JSONObject.parseObject(isCloseStr);
        String orderInfo = param.getJSONObject("order_param").toJSONString();
        if (TextUtils.isEmpty(orderInfo)) {
            logMessage("订单信息为空");
        } else {
            logMessage("订单信息" + orderInfo);
        }
        DrararaPay.sendPay(getActivity(), orderInfo, JsMethodRequestCode.EcardPay_Pay);
    }

    /**
     * The page receives {"errCode":...,"errStr":...,"result":...}, where result is null on
     * failure.
     */
    private void sendPayResult(int errCode, String errMessage, JSONObject jsonObject) {
        JSONObject resultJson = new JSONObject();
        resultJson.put("errCode", errCode);
        resultJson.put("errStr", errMessage);
        resultJson.put("result", jsonObject);
        logMessage("一卡通充值回调：" + resultJson.toJSONString());

        callJsMethod(callbackName, resultJson.toJSONString());

    }


    @JavascriptInterface
    public void getSdkInfo(String isCloseStr) {
        // This method's only argument is the callback name, not JSON.
        this.sdkCallbackName = isCloseStr;
        logMessage("进入获取sdk信息方法: " + "H5传入回调方法名 " + this.sdkCallbackName);
        String version = DrararaPay.getVersion();
        String url = getActivity().getResources().getString(R.string.xq_drarara_pay_domain);
        sendSdkInfo(version, url);
    }


    private void sendSdkInfo(String sdkVersion, String url) {
        JSONObject resultObject = new JSONObject();
        resultObject.put("version", sdkVersion);
        resultObject.put("service_url", url);
        logMessage("获取sdk信息回调结果：" + resultObject.toJSONString());
        callJsMethod(sdkCallbackName, resultObject.toJSONString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or a result that is not RESULT_OK, send nothing to the page.
        if (requestCode == JsMethodRequestCode.EcardPay_Pay && resultCode == Activity.RESULT_OK) {
            logMessage("支付返回-------------");
            String result = data.getStringExtra(DrararaPay.NCPPayIntentExtraResult);
            logMessage("支付返回结果：" + result);
            NCPPayResp resp = JSON.parseObject(result,NCPPayResp.class);
            // A success is always reported with errCode 0. If the extra does not parse, resp is
            // null, and the page gets errCode -1 with errStr "支付结果为空".
            if (resp != null && resp.errCode == NCPPayResultStatus.SUCCESS.errCode()) {
                // resp.result holds JSON text, which is parsed so it nests as an object rather
                // than a string.
                JSONObject jsonObject = JSONObject.parseObject(resp.result);
                sendPayResult(0, resp.errStr, jsonObject);
            } else {
                sendPayResult(resp != null ? resp.errCode : -1, resp != null ? resp.errStr : "支付结果为空", null);

            }
        }
    }

}
