/*
 * Exposes general payment to page JavaScript under the name "belvaza_pay". pay stores the callback
 * name and opens DraraRaPayActivity with the raw argument. onActivityResult forwards the "data"
 * extra unchanged to that callback. checkUsable reads "gateway_type" from its JSON argument, and
 * getSdkInfo gathers the SDK version and service URL; both answer at once through callJsMethod.
 */
package com.belvaza.web.jsapi;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.DraraRaPayActivity;
import net.drarara.pay.DrararaPay;

public class PayJsMethod extends BaseJsInterface {


    private String callbackName;


    public PayJsMethod(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public String getBindName() {
        return "belvaza_pay";
    }

    @JavascriptInterface
    public void pay(String isCloseStr, String callbackName) {
        this.callbackName = callbackName;
        logMessage("进入支付方法: " + "H5传入回调方法名：" + this.callbackName);
        logMessage("H5传入参数：" + isCloseStr);
        // The argument string goes to the pay activity unparsed, unlike in checkUsable.
        DraraRaPayActivity.open(getActivity(), isCloseStr, JsMethodRequestCode.pay_pay);
    }

    @JavascriptInterface
    public void checkUsable(String isCloseStr, String callbackName) {
        logMessage("进入校验支付方式是否可用方法: " + "H5传入回调方法名 " + callbackName);
        logMessage("H5传入参数：" + isCloseStr);
        JSONObject jsonObject = JSON.parseObject(isCloseStr);
        String gatewayType = jsonObject.getString("gateway_type");
        // Whatever checkUsable returns is serialized as JSON, so the page receives a JavaScript
        // value.
        String result = JSON.toJSONString(DraraRaPayActivity.checkUsable(getActivity(), gatewayType));
        logMessage("校验支付方式是否可用结果：" + result);
        callJsMethod(callbackName, result);
    }

    @JavascriptInterface
    public void getSdkInfo(String isCloseStr) {
        logMessage("进入获取sdk信息方法: " + "H5传入回调方法名 " + isCloseStr);
        String version = DrararaPay.getVersion();
        String url = DrararaPay.getUrl(getActivity());
        JSONObject resultObject = new JSONObject();
        resultObject.put("version", version);
        resultObject.put("service_url", url);
        logMessage("获取sdk信息回调结果：" + resultObject.toJSONString());

        // The single argument is used as the callback name.
        callJsMethod(isCloseStr, resultObject.toJSONString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page is called only when the result is RESULT_OK for this request code.
        if (requestCode == JsMethodRequestCode.pay_pay && resultCode == Activity.RESULT_OK) {
            logMessage("支付返回-------------");
            // The extra is inserted into the JavaScript call as it is, so it must already be a
            // valid expression.
            String result = data.getStringExtra("data");
            logMessage("支付返回结果：" + result);
            callJsMethod(callbackName, result);
        }
    }

}
