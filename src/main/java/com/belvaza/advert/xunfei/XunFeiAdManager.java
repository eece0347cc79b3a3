package com.belvaza.advert.xunfei;

import android.app.Activity;
import android.view.View;

import com.belvaza.advert.AdListener;
import com.belvaza.advert.AdLoader;
import com.belvaza.advert.AdModel;
import com.belvaza.utils.AppLog;
import com.belvaza.webview.activity.WXWebViewActivity;

/**
 * 讯飞广告加载器。讯飞原生广告 SDK 不在本工程中，每次请求都回答“没有广告”（onAdFailed），
 * 启动页和首页随之按无广告的流程继续。
 */
public class XunFeiAdManager implements AdLoader {

    /** 讯飞没有广告时的错误码 */
    public static final int ERROR_NO_AD = 70200;

    final Activity activity;
    private DownloadAdResponse adModel;
    private View adView;

    public XunFeiAdManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public AdModel getAdModel() {
        return adModel;
    }

    @Override
    public void exposeAd(int position, AdModel model) {
        if (model != null && !model.isExposuredStuta()) {
            model.setExposuredStuta(true);
            AppLog.debug("讯飞广告曝光：" + position);
        }
    }

    @Override
    public void handleClick(int position, AdModel model, boolean isCloseStyle) {
        if (isCloseStyle || model == null) {
            return;
        }
        if (model.getLoadingPageUrl() != null) {
            WXWebViewActivity.open(activity, "", model.getLoadingPageUrl());
        }
    }

    @Override
    public void bindTouchView(View targetView) {
        this.adView = targetView;
    }

    @Override
    public void requestStartAd(AdListener listener) {
        requestAd("start", listener);
    }

    @Override
    public void requestBannerAd(AdListener listener) {
        requestAd("banner", listener);
    }

    @Override
    public void requestCircleAd(AdListener listener) {
        requestAd("circle", listener);
    }

    private void requestAd(String adType, AdListener listener) {
        AppLog.debug("讯飞广告不可用，没有" + adType + "广告");
        adModel = null;
        if (listener != null) {
            listener.onAdFailed(ERROR_NO_AD, "no ad");
        }
    }
}
