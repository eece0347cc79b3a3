/*
 * A click handler for one page of BannerViewPagerAdapter that acts according to the data the
 * BannerInfo carries. Ad banners go to the matching AdLoader, with iflyBannerInfo checked before
 * adHubBannerInfo. A plain banner with a non-empty URL is logged, recorded through Analytics and
 * opened in WXWebViewActivity.
 */
package com.belvaza.ui.activity.circleadapter;

import android.text.TextUtils;
import android.view.View;

import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Analytics;
import com.belvaza.webview.activity.WXWebViewActivity;

class BannerPagerClickListener implements View.OnClickListener{
    final  BannerViewPagerAdapter adapter;

    final BannerInfo bannerInfo;
    BannerPagerClickListener(BannerViewPagerAdapter adapter, BannerInfo bannerInfo) {
        this.adapter = adapter;
        this.bannerInfo = bannerInfo;
    }

    @Override
    public void onClick(View arg0) {
        if (bannerInfo.getIflyBannerInfo() != null) {
            adapter.xunfeiAdManager.handleClick(2, bannerInfo.getIflyBannerInfo().getXunfeiAdMode(), false);
        } else if (bannerInfo.getAdHubBannerInfo() != null) {
            adapter.adHubAdManager.handleClick(2, bannerInfo.getAdHubBannerInfo().getAdHubModel(), false);
        } else {
            // An exception while logging or opening the URL shows a toast instead of propagating;
            // an empty URL does nothing at all.
            try {
                if (!TextUtils.isEmpty(bannerInfo.getUrl())) {
                    // The banner id goes into the stock slot of the behaviour log, along with
                    // fixed type and title strings.
                    adapter.logClick(String.valueOf(bannerInfo.getId()), "点击Banner", "主页", null);
                    Analytics.recordUrl(adapter.context, bannerInfo.getUrl());
                    WXWebViewActivity.start(adapter.context, "", bannerInfo.getUrl());
                }
            } catch (Exception e) {
                ToastUtils.show(adapter.context, "打开失败：地址不合法");
            }

        }
    }
}
