/*
 * Receives the result of the ad request that HomeInfoCallback starts through bannerAdsSecond. A
 * loaded ad is added to the home fragment's banner list; otherwise the list is shown unchanged.
 * The banner position comes from home.lastMessage, which HomeInfoCallback sets before it makes the
 * request.
 */
package com.belvaza.ui.fragment;

import com.belvaza.advert.AdListener;
import com.belvaza.advert.AdModel;
import com.belvaza.advert.adhub.AdHubBannerInfo;
import com.belvaza.advert.adhub.AdHubModelImpl;
import com.belvaza.rest.entities.index.BannerInfo;

// adhub
class AdHubAdCallback implements AdListener {
    final HomeInfoCallback callback;

    AdHubAdCallback(HomeInfoCallback homeCallback) {
        this.callback = homeCallback;
    }

    @Override
    public void onAdFailed(int errorCode, String message) {
        // Any ad failure falls back to the banners the server supplied.
        callback.home.showBanners(callback.home.bannerInfos);
    }

    @Override
    public void onAdLoaded(AdModel adModel) {
        // The cast assumes this listener only receives AdHubModelImpl models; any other type
        // throws ClassCastException.
        AdHubModelImpl adHubModel = (AdHubModelImpl) adModel;
        // The ad is used only when both the space info and an ad response are present; otherwise
        // the plain banners are shown.
        if (adHubModel.getAdHubInfo().getSpaceInfo() != null
                && adModel.isExistAdResponse()) {

            AdHubBannerInfo adHubBannerInfo = new AdHubBannerInfo();
            adHubBannerInfo.setAdHubModel(adHubModel);
            adHubBannerInfo.setIndex(callback.home.lastMessage);

            BannerInfo bannerInfo = new BannerInfo();
            bannerInfo.setIndex(callback.home.lastMessage);
            bannerInfo.setAdHubBannerInfo(adHubBannerInfo);
            callback.home.addBanner(bannerInfo, callback.home.bannerInfos);
        } else {
            callback.home.showBanners(callback.home.bannerInfos);
        }

    }
}
