/*
 * Shows the number of pending applications as a badge on the circle detail screen once the remote
 * count request succeeds. createResponseData supplies the object that parses the reply. success
 * casts the parsed value to InterestApplyNumberResult and passes it to showApplyCount. A failed
 * request leaves the badge as it was.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.interest.model.InterestApplyNumberResponseData;
import com.belvaza.interest.model.InterestApplyNumberResult;
import com.belvaza.utils.AppLog;

class ApplyNumberCallback extends TextTaskCallback {
    final InterestDetailDataActivity activity;

    ApplyNumberCallback(InterestDetailDataActivity activity) {
        this.activity = activity;
    }

    protected void showApplyCount(InterestApplyNumberResult result) {
        // Counts above 99 are capped: 5 shows "5" and 150 shows "99+". A null result, or a count
        // of 0 or less, hides the badge.
        if ((result != null) && (result.getData() > 0)) {
            this.activity.applyCountView.setVisibility(View.VISIBLE);
            if (result.getData() > 99)
                this.activity.applyCountView.setText("99+");
            else this.activity.applyCountView.setText(String.valueOf(result.getData()));
        } else this.activity.applyCountView.setVisibility(View.GONE);
    }

    @Override
    protected ResponseData<InterestApplyNumberResult> createResponseData(String json) {
        AppLog.debug("---调用获取审核数量  结果：" + json);
        return new InterestApplyNumberResponseData();
    }

    @Override
    protected void failed(String message) {
    }

    @Override
    protected void success(Object data) {
        showApplyCount((InterestApplyNumberResult) data);
    }
}
