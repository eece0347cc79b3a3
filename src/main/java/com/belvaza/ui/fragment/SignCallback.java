/*
 * Handles a successful sign-in. It marks the sign button as signed, shows the new score and
 * records the sign-in event. After 200 ms it passes the result to fragment.onSigned through
 * SignResultRunnable.
 */
package com.belvaza.ui.fragment;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.drarara.fjykt.R;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.my.SignDataResponse;
import com.belvaza.rest.entities.my.SignDataResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.Analytics;
import com.belvaza.utils.AppLog;

/**
 * 签到回调
 */
class SignCallback extends TextTaskCallback {
    final FragmentMy fragment;

    SignCallback(FragmentMy my) {
        this.fragment = my;
    }

    protected void handleSignResult(SignDataResult result) {
        fragment.signButton.setText("已签");
        AppLog.info("获取签到后的数据:----->" + JSON.toJSONString(result));
        fragment.signButton
                .setBackgroundResource(R.drawable.bg_singn_gray);
        fragment.signButton
                .setTextColor(SystemApplication
                        .getInstance2()
                        .getResources()
                        .getColor(
                                R.color.text_99));
        // The score comes from the result's nowScore and replaces the value MyScoreCallback
        // showed.
        fragment.scoreText.setText(String.valueOf(result
                .getNowScore()));

        Analytics.recordSignIn(getContext());
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(new SignResultRunnable(this, result), 200L);

    }

    @Override
    protected ResponseData<SignDataResult> createResponseData(String body) {
        return new SignDataResponse();
    }

    @Override
    protected void success(Object result) {
        handleSignResult((SignDataResult) result);
    }

}
