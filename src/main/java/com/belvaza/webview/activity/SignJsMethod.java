package com.belvaza.webview.activity;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.belvaza.basebusiness.dialog.SignSuccessDialog;
import com.belvaza.rest.entities.my.SignDataResult;
import com.belvaza.utils.AppLog;

/**
 * Bridge "belvaza_sign": a sign-in page hands over the sign result (the SignDataResult JSON) with
 * window.belvaza_sign.showSignSuccess(json); the screen shows the sign dialog, and the mood chosen
 * there goes back to the page through MoodUploadListener.
 */
class SignJsMethod {

    static final String BIND_NAME = "belvaza_sign";

    private final WXWebViewActivity activity;

    SignJsMethod(WXWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void showSignSuccess(String json) {
        final SignDataResult result;
        try {
            result = JSON.parseObject(json, SignDataResult.class);
        } catch (RuntimeException e) {
            AppLog.debug("签到数据无法解析：" + json);
            return;
        }
        if (result == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                SignSuccessDialog dialog = new SignSuccessDialog(activity);
                dialog.setMoodListener(new MoodUploadListener(activity));
                dialog.showSignSuccess(result);
            }
        });
    }
}
