/*
 * Handles the reply to a change of the circle's on/off switches. Once the change succeeds, it
 * broadcasts the new values so other screens can update. The two flags are fixed when the callback
 * is built, so each request needs its own instance.
 */
package com.belvaza.interest.activity;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.utils.AppLog;

class ModifySwitchCallback extends TextProgressTaskCallback {

    final InterestManageActivity activity;
    final Boolean openFlag;
    final Boolean applyFlag;

    ModifySwitchCallback(InterestManageActivity activity, Boolean openFlag, Boolean applyFlag) {
        super();
        this.activity = activity;
        this.openFlag = openFlag;
        this.applyFlag = applyFlag;
    }

    protected void onModifySuccess(DefaultResResult result) {
        AppLog.info("---调用开关修改接口成功。");
        Intent intent = new Intent("action_interest_modify_onoff");
        // Only flags that were given become extras, so a receiver sees just the switches that
        // changed; with both null, the broadcast carries the action alone.
        if(this.openFlag != null) {
            intent.putExtra("arg_interest_open", this.openFlag.booleanValue());
        }

        if(this.applyFlag != null) {
            intent.putExtra("arg_interest_apply", this.applyFlag.booleanValue());
        }

        this.activity.sendBroadcast(intent);
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String response) {
        AppLog.info("---调用开关修改接口：结果=" + response);
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object result) {
        this.onModifySuccess((DefaultResResult)result);
    }
}
