/*
 * Turns the home index response into screen content. It caches the result as JSON, fills the
 * school name, sub apps and recommend area, decides how banners are shown, and finally shows
 * talents. For each of the two ad lists it reads only the first entry's start and end stamps.
 * Inside that window it requests an ad, and that ad's callback adds a banner to bannerInfos;
 * outside the window it shows bannerInfos as they are. It stores the first entry's index in
 * home.lastMessage or home.lastStatus for those callbacks to read.
 */
package com.belvaza.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.db.DbHelper;
import com.belvaza.rest.entities.index.IndexInfoResponseData;
import com.belvaza.rest.entities.index.IndexInfoResult;
import com.belvaza.utils.AppLog;

/**
 * 首页信息回调
 */
class HomeInfoCallback extends TextTaskCallback {
    final FragmentHomeNew home;

    HomeInfoCallback(FragmentHomeNew fhn) {
        this.home = fhn;
    }

    protected void handleIndexResult(IndexInfoResult result) {
        // 缓存首页数据
        DbHelper.getInstance().saveIndexInfo(JSON.toJSONString(result));
        home.showSchoolName(result.getSchoolInfo());
        home.showSubApps(result.getSubApps());
        home.showRecommendPos(result.getRecommendPosiInfo());

        // 显示banner数据
        home.bannerInfos = result.getBannerInfo();

        // 广告数据
        home.iflyBanners = result.getIflyBannerInfo();
        home.adHubBanners = result.getAdHubBannerInfo();

        // 广告集合不为空的情况下，取一条广告做比较
        if (home.adHubBanners != null && home.adHubBanners.size() > 0) {
            // 获取的是毫秒，毫秒时间戳
            long curtime = System.currentTimeMillis();
            // Stamps are millisecond strings; a non-numeric value makes Long.parseLong throw
            // NumberFormatException.
            long startTime = Long.parseLong(home.adHubBanners.get(0).getStartStamp());
            long endTime = Long.parseLong(home.adHubBanners.get(0).getEndStamp());
            // This must be set before the request, because AdHubAdCallback reads it to place the
            // ad banner.
            home.lastMessage = home.adHubBanners.get(0).getIndex();

            // Both bounds are exclusive. With start 1000 and end 2000, a current time of 2000
            // falls outside, so the plain banners are shown.
            if (curtime > startTime && curtime < endTime) {
                // 在广告请求时间范围内，请求广告
                home.bannerAdsSecond.requestBannerAd(new AdHubAdCallback(this));
            } else { // 显示原始的广告
                home.showBanners(home.bannerInfos);
            }
        } else { // 显示原始的广告
            home.showBanners(home.bannerInfos);
        }

        // This block runs whatever the outcome above. When both lists are present, showBanners or
        // an ad request can happen once for each list.
        if (home.iflyBanners != null && home.iflyBanners.size() > 0) {
            // 获取的是毫秒，毫秒时间戳
            long curtime = System.currentTimeMillis();
            long startTime = Long.parseLong(home.iflyBanners.get(0).getStartStamp());
            long endTime = Long.parseLong(home.iflyBanners.get(0).getEndStamp());
            // IflyAdCallback reads this index later, so it is set before bannerAdsFirst is asked
            // for an ad.
            home.lastStatus = home.iflyBanners.get(0).getIndex();

            if (curtime > startTime && curtime < endTime) {
                // 在广告请求时间范围内，请求广告
                home.bannerAdsFirst.requestBannerAd(new IflyAdCallback(this));
            } else { // 显示原始的广告
                home.showBanners(home.bannerInfos);
            }
        }
        home.showTalents(result.getTalentInfo());
    }

    @Override
    protected ResponseData<IndexInfoResult> createResponseData(String body) {
        AppLog.log("--首页数据调用结果：" + body);
        return new IndexInfoResponseData();
    }

    @Override
    public void error(RemoteAccessorException e) {
        AppLog.log("--获取首页数据出错：" + e.getMessage());
        super.error(e);
    }

    @Override
    protected void failed(String message) {
        AppLog.log("--获取首页数据失败：" + message);
        super.failed("获取首页数据失败：" + message);
    }

    @Override
    protected void success(Object result) {
        handleIndexResult((IndexInfoResult) result);
    }
}
