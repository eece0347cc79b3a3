/*
 * Receives the result of the ad request that HomeInfoCallback starts through bannerAdsFirst. A
 * non-download ad becomes a banner at the position held in home.lastStatus; otherwise bannerInfos
 * are shown unchanged.
 */
package com.belvaza.ui.fragment;

import com.belvaza.advert.AdListener;
import com.belvaza.advert.AdModel;
import com.belvaza.advert.xunfei.DownloadAdResponse;
import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.rest.entities.index.IflyBannerInfo;

// 讯飞广告回调
class IflyAdCallback implements AdListener {
    final HomeInfoCallback callback;

    IflyAdCallback(HomeInfoCallback homeCallback) {
        this.callback = homeCallback;
    }

    @Override
    public void onAdFailed(int errorCode, String message) {
        callback.home.showBanners(callback.home.bannerInfos);
    }

    @Override
    public void onAdLoaded(AdModel adModel) {
        // The cast assumes this listener is only given DownloadAdResponse models.
        DownloadAdResponse response = (DownloadAdResponse) adModel;
        // Ads flagged as download ads are not inserted; the plain banners are shown instead.
        if (!response.isDownloadAd()) {
            IflyBannerInfo iflyBannerInfo = new IflyBannerInfo();
            iflyBannerInfo.setXunfeiAdMode(response);
            iflyBannerInfo.setIndex(callback.home.lastStatus);

            BannerInfo bannerInfo = new BannerInfo();
            bannerInfo.setIflyBannerInfo(iflyBannerInfo);
            bannerInfo.setIndex(callback.home.lastStatus);
            callback.home.addBanner(bannerInfo, callback.home.bannerInfos);
        } else {
            callback.home.showBanners(callback.home.bannerInfos);
        }

    }
}
