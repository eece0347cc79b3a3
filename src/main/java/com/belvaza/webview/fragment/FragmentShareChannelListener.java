/*
 * Turns each share-dialog menu choice into a share on one social platform. The matching
 * SharePlatformProvider factory gets the fragment's activity as it is at tap time, not at
 * construction. The fixed bean is then shared with the fragment's shareCallback, so what follows a
 * share is decided there, not here.
 */
package com.belvaza.webview.fragment;

import com.belvaza.social.share.SharePlatformProvider;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.ui.widget.ShareDialog;

/**
 * 分享平台的回调接口 (fragment host): every platform shares the same bean and reports to the
 * fragment's share callback.
 */
class FragmentShareChannelListener implements ShareDialog.ShareMenuListener {

    private final WebViewFragment fragment;
    /**
     * Set once in the constructor, so all five platform choices share this same content.
     */
    private final SocialShareBean bean;

    FragmentShareChannelListener(WebViewFragment fragment, SocialShareBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onShareToCircle() {
        SharePlatformProvider.forWechatCircle(fragment.getActivity()).share(bean, fragment.shareCallback);
    }

    @Override
    public void onShareToQQ() {
        SharePlatformProvider.forQQ(fragment.getActivity()).share(bean, fragment.shareCallback);
    }

    @Override
    public void onShareToQzone() {
        SharePlatformProvider.forQzone(fragment.getActivity()).share(bean, fragment.shareCallback);
    }

    @Override
    public void onShareToSinaWb() {
        SharePlatformProvider.forSinaWeibo(fragment.getActivity()).share(bean, fragment.shareCallback);
    }

    @Override
    public void onShareToWeixin() {
        SharePlatformProvider.forWechat(fragment.getActivity()).share(bean, fragment.shareCallback);
    }
}
