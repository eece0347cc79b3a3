package com.belvaza.inke.activity;

import com.belvaza.social.share.ShareResultCallback;
import com.belvaza.ui.widget.ToastUtils;

/**
 * Result of a live-room share. The transparent page closes itself when the share app takes over
 * (onStop); when the share does not start (cancel or failure) it says why and closes here.
 */
class ShareResultListener implements ShareResultCallback {

    final InKeShareTransparentActivity activity;

    ShareResultListener(InKeShareTransparentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onCancel() {
        ToastUtils.show(activity.getApplicationContext(), "取消分享");
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(activity.getApplicationContext(), message);
        activity.finish();
    }
}
