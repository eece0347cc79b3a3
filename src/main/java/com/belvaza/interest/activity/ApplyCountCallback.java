/*
 * Shows the server's pending-application count as a badge on the home screen. createResponseData
 * supplies the parser object for the reply, success casts the parsed value and passes it to
 * showApplyCount, and that method writes directly into the activity's applyCountView.
 */
package com.belvaza.interest.activity;

import android.view.View;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.interest.model.InterestApplyNumberResponseData;
import com.belvaza.interest.model.InterestApplyNumberResult;
import com.belvaza.utils.AppLog;

class ApplyCountCallback extends TextTaskCallback {

    final InterestHomeActivity activity;

    ApplyCountCallback(InterestHomeActivity activity) {
        super();
        this.activity = activity;
    }

    protected void showApplyCount(InterestApplyNumberResult result) {
        // A null, zero or negative count hides the badge.
        if(result != null && result.getData() > 0) {
            this.activity.applyCountView.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text, so 150 shows as "99+" while 7 shows as "7".
            if(result.getData() > 99) {
                this.activity.applyCountView.setText("99+");
            } else {
                this.activity.applyCountView.setText(String.valueOf(result.getData()));
            }
        } else {
            this.activity.applyCountView.setVisibility(View.GONE);
        }
    }

    @Override
    protected ResponseData<InterestApplyNumberResult> createResponseData(String response) {
        AppLog.info("---调用获取审核数量  结果：" + response);
        return new InterestApplyNumberResponseData();
    }

    /**
     * A failed request is ignored here, so the badge keeps whatever visibility and text it had
     * before.
     */
    @Override
    protected void failed(String message) {
    }

    @Override
    protected void success(Object result) {
        this.showApplyCount((InterestApplyNumberResult)result);
    }
}
