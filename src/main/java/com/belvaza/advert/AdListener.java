package com.belvaza.advert;

/**
 * 广告请求结果回调。
 */
public interface AdListener {

    /** 广告加载成功 */
    void onAdLoaded(AdModel adModel);

    /** 没有可展示的广告或请求失败 */
    void onAdFailed(int code, String message);
}
