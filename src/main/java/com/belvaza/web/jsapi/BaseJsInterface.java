/*
 * Base for objects exposed to a WebView's JavaScript. It holds the activity and WebView, prefixes
 * log messages, and calls page functions by loading a "javascript:" URL on the main thread. The
 * lifecycle hooks are empty defaults for subclasses to override.
 */
package com.belvaza.web.jsapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.belvaza.utils.LogUtils;

public abstract class BaseJsInterface implements JsMethodInterface {

    private Activity activity;
    WebView webView;

    public BaseJsInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }


    protected void logMessage(String msg) {
        LogUtils.log("xq_drarara_pay" + msg);
    }

    public Activity getActivity() {
        return activity;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Builds the call text, for example methodName "onPay" and result {"a":1} give
     * javascript:onPay({"a":1}). The result is inserted raw, so it must be a valid JavaScript
     * expression such as JSON text. The check throws at once, before anything is posted.
     */
    protected void callJsMethod(String methodName, String result) {
        if (webView == null) {
            throw new IllegalStateException("没有设置webview对象，无法执行js方法");
        }
        // JavascriptInterface methods run off the UI thread, and WebView calls must be made on it,
        // so the load is posted to the main looper.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CharSequence contentCharSequence = "javascript:" + methodName + "(" + result + ")";
                webView.loadUrl(contentCharSequence.toString());
            }
        });


    }

    /**
     * 获取到主线程的handler
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void finish() {
    }
}
