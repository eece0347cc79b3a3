/*
 * Sends one prepared share bean to whichever platform the user picks in the share dialog, each
 * through its SharePlatformProvider and the activity's shared result callback.
 */
package com.belvaza.webview.activity;

import com.belvaza.social.share.SharePlatformProvider;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.ui.widget.ShareDialog;

/**
 * 分享平台的回调接口
 */
class ShareChannelListener implements ShareDialog.ShareMenuListener {

    private final WXWebViewActivity activity;
    /**
     * Fixed at construction, so every channel picked from one dialog shares the same title, text,
     * image and link.
     */
    private final SocialShareBean bean;

    ShareChannelListener(WXWebViewActivity activity, SocialShareBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onShareToCircle() {
        // Results go to activity.shareCallback, so toasts and recording work the same for every
        // platform.
        SharePlatformProvider.forWechatCircle(activity).share(bean, activity.shareCallback);
    }

    @Override
    public void onShareToQQ() {
        SharePlatformProvider.forQQ(activity).share(bean, activity.shareCallback);
    }

    @Override
    public void onShareToQzone() {
        SharePlatformProvider.forQzone(activity).share(bean, activity.shareCallback);
    }

    @Override
    public void onShareToSinaWb() {
        SharePlatformProvider.forSinaWeibo(activity).share(bean, activity.shareCallback);
    }

    @Override
    public void onShareToWeixin() {
        SharePlatformProvider.forWechat(activity).share(bean, activity.shareCallback);
    }
}
