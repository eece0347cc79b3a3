/*
 * Reports share results: cancel and failure show a toast, with the platform's message on failure,
 * while success only submits a ShareRecordTask.
 */
package com.belvaza.webview.activity;

import com.belvaza.rest.request.ShareRecordTask;
import com.belvaza.social.share.ShareResultCallback;

/**
 * 分享的回调接口
 */
class ShareCallback implements ShareResultCallback {
    private final WXWebViewActivity activity;

    ShareCallback(WXWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.showToast("取消分享");
    }

    @Override
    public void onFailure(String str) {
        activity.showToast(str);
    }

    @Override
    public void onSuccess() {
        new ShareRecordTask().submit(0);
    }
}
