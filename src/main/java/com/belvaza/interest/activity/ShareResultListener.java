/*
 * Reacts to the outcome of a share from the home screen. Cancel and failure show a toast, and
 * success submits a ShareRecordTask.
 */
package com.belvaza.interest.activity;

import com.belvaza.rest.request.ShareRecordTask;
import com.belvaza.social.share.ShareResultCallback;
import com.belvaza.ui.widget.ToastUtils;

class ShareResultListener implements ShareResultCallback {

    final InterestHomeActivity activity;

    ShareResultListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ToastUtils.show(this.activity.getApplicationContext(), "取消分享");
    }

    @Override
    public void onFailure(String msg) {
        // The failure toast shows the message exactly as the share layer gave it.
        ToastUtils.show(this.activity.getApplicationContext(), msg);
    }

    @Override
    public void onSuccess() {
        (new ShareRecordTask()).submit(0);
    }
}
