package com.belvaza.advert;

import android.view.View;

/**
 * 一个广告来源：请求开屏、banner、圆形广告，并负责展示后的曝光、点击上报。
 * position 为广告位：1 开屏，2 banner，3 圆形广告。
 */
public interface AdLoader {

    /** 最近一次加载到的广告，没有时为 null */
    AdModel getAdModel();

    /** 曝光上报 */
    void exposeAd(int position, AdModel adModel);

    /** 处理点击（isCloseStyle 为 true 时表示关闭圆形广告） */
    void handleClick(int position, AdModel adModel, boolean isCloseStyle);

    /** 绑定展示广告的 View，记录点击坐标 */
    void bindTouchView(View targetView);

    /** 请求开屏广告 */
    void requestStartAd(AdListener listener);

    /** 请求 banner 广告 */
    void requestBannerAd(AdListener listener);

    /** 请求圆形广告 */
    void requestCircleAd(AdListener listener);
}
