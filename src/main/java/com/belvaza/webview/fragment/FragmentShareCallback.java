package com.belvaza.webview.fragment;

import com.belvaza.rest.request.ShareRecordTask;
import com.belvaza.social.share.ShareResultCallback;

/**
 * 分享的回调接口 (fragment host). Only a successful share is recorded; cancel and failure just
 * show a toast.
 */
class FragmentShareCallback implements ShareResultCallback {

    private final WebViewFragment fragment;

    FragmentShareCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.showToast("取消分享");
    }

    @Override
    public void onFailure(String str) {
        fragment.showToast(str);
    }

    @Override
    public void onSuccess() {
        new ShareRecordTask().submit(0);
    }
}
