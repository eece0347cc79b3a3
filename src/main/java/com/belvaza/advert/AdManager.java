/*
 * Picks the ad loader for an ad source. The XunFei value gets a XunFeiAdManager at once, while any
 * other value, null included, first points AdHubManager's server URLs at the configured remote
 * path and then gets an AdHubManager.
 */
package com.belvaza.advert;

import android.app.Activity;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

import com.belvaza.advert.adhub.AdHubManager;
import com.belvaza.advert.xunfei.XunFeiAdManager;

/**
 * 按广告来源创建广告加载器。
 */
public class AdManager {

    /** 讯飞广告 */
    public static final String SOURCE_XUNFEI = "0";
    /** AdHub 广告 */
    public static final String SOURCE_ADHUB = "1";

    /**
     * @param position 广告来源："0" 讯飞，"1" AdHub（其他值按 AdHub 处理）
     */
    public static AdLoader createAdLoader(String position, Activity activity) {
        // equals is called on the constant, so a null position does not throw and falls through to
        // the AdHub branch.
        if (SOURCE_XUNFEI.equals(position)) {
            return new XunFeiAdManager(activity);
        }
        ApplicationPreference preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
        // 网络配置开启时，AdHub 广告服务在配置的服务器上；否则保持当前地址
        AdHubManager.useServerUrls(preference.buildRemoteUrl("campus-ad/campus/", AdHubManager.baseUrl));
        return new AdHubManager(activity);
    }
}
