/*
 * Loads one native ad per request from the iFlytek SDK for the start, banner or circle slot, wraps
 * it in a DownloadAdResponse and passes it to the AdListener, or passes on the SDK's failure code
 * and text. The latest ad is kept in two shared fields: adModel for the AdModel interface, and
 * xunFeiBean for the SDK object needed to report exposure and clicks. bindTouchView should be
 * called with the shown view before exposeAd or handleClick, since both pass that view to the SDK.
 * Each new request clears the previous ad first.
 */
package com.belvaza.advert.xunfei;

import android.app.Activity;
import android.view.View;

import com.belvaza.advert.AdListener;
import com.belvaza.advert.AdLoader;
import com.belvaza.advert.AdModel;
import com.belvaza.utils.AppLog;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.NativeADDataRef;

import java.util.List;

import ralsavex.iflytek.com.xunfei.XunFeiBean;

/**
 * 讯飞广告加载器：通过讯飞原生广告 SDK 请求广告位的广告，没有广告时回答 onAdFailed。
 * 展示和点击由 SDK 上报，点击后打开广告落地页。
 */
public class XunFeiAdManager implements AdLoader {

    /** 讯飞广告位：开屏、首页 banner、同学圈信息流 */
    public static final String AD_UNIT_START = "xunfei_start";
    public static final String AD_UNIT_BANNER = "xunfei_banner";
    public static final String AD_UNIT_CIRCLE = "xunfei_circle";

    final Activity activity;
    private DownloadAdResponse adModel;
    private XunFeiBean xunFeiBean;
    /**
     * Null until bindTouchView is called, then passed to the SDK's exposure and click reports.
     */
    private View adView;

    public XunFeiAdManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public AdModel getAdModel() {
        return adModel;
    }

    /** 加载到的讯飞原生广告（信息流的广告行用它展示） */
    public XunFeiBean getXunFeiBean() {
        return xunFeiBean;
    }

    @Override
    public void exposeAd(int position, AdModel model) {
        // Reports at most once per model: the flag is set before the SDK call, and nothing is sent
        // if no ad has loaded yet.
        if (model != null && !model.isExposuredStuta() && xunFeiBean != null) {
            model.setExposuredStuta(true);
            xunFeiBean.getNativeADDataRef().onExposured(adView);
            xunFeiBean.setIsExposured(true);
            AppLog.debug("讯飞广告曝光：" + position);
        }
    }

    @Override
    public void handleClick(int position, AdModel model, boolean isCloseStyle) {
        // A close-style tap is ignored entirely, with no click report and no landing page.
        if (isCloseStyle || model == null) {
            return;
        }
        if (xunFeiBean != null) {
            xunFeiBean.getNativeADDataRef().onClicked(adView);
            xunFeiBean.setIsOnclick(true);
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
        requestAd(AD_UNIT_START, listener);
    }

    @Override
    public void requestBannerAd(AdListener listener) {
        requestAd(AD_UNIT_BANNER, listener);
    }

    @Override
    public void requestCircleAd(AdListener listener) {
        requestAd(AD_UNIT_CIRCLE, listener);
    }

    private void requestAd(final String adUnitId, final AdListener listener) {
        // Cleared before loading, so if this request fails, getAdModel returns null rather than
        // the previous ad.
        adModel = null;
        xunFeiBean = null;
        new IFLYNativeAd(activity, adUnitId, new IFLYNativeListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> ads) {
                // Only the first ad of the list is used.
                NativeADDataRef ad = ads.get(0);
                xunFeiBean = new XunFeiBean();
                xunFeiBean.setNativeADDataRef(ad);
                DownloadAdResponse model = new DownloadAdResponse();
                // The id is the slot name, not an id from the SDK.
                model.setAdId(adUnitId);
                model.setTitle(ad.getTitle());
                model.setContent(ad.getSubTitle());
                model.setImageUrl(ad.getImage());
                model.setAdSourceMark(ad.getAdSourceMark());
                model.setLoadingPageUrl(ad.getLandingUrl());
                adModel = model;
                if (listener != null) {
                    listener.onAdLoaded(model);
                }
            }

            @Override
            public void onAdFailed(AdError error) {
                AppLog.debug("讯飞广告没有加载：" + error.getErrorDescription());
                if (listener != null) {
                    listener.onAdFailed(error.getErrorCode(), error.getErrorDescription());
                }
            }
        }).loadAd(1);
    }
}
