/*
 * Holds one loaded XunFei native ad behind the AdModel interface, as plain fields with getters and
 * setters. It also keeps an exposure flag that the loader sets once the ad has been reported as
 * shown. Whether an ad is present is worked out from the image URL rather than stored.
 */
package com.belvaza.advert.xunfei;

import com.belvaza.advert.AdModel;

import java.io.Serializable;

/**
 * 讯飞原生广告的数据（启动页、首页 banner 使用）。
 */
public class DownloadAdResponse implements AdModel, Serializable {

    /** 广告标识 */
    private String adId;
    /** 标题 */
    private String title;
    /** 正文 */
    private String content;
    /** 图片地址 */
    private String imageUrl;
    /** 广告来源标记 */
    private String adSourceMark;
    /** 落地页地址 */
    private String loadingPageUrl;
    /** 点击上报地址 */
    private String viewClickUrl;
    /** 曝光上报地址 */
    private String viewShowUrl;
    /** 是否为下载类广告 */
    private boolean downloadAd;
    /** 是否已曝光 */
    private boolean exposuredStuta;

    @Override
    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getAdSourceMark() {
        return adSourceMark;
    }

    public void setAdSourceMark(String adSourceMark) {
        this.adSourceMark = adSourceMark;
    }

    @Override
    public String getLoadingPageUrl() {
        return loadingPageUrl;
    }

    public void setLoadingPageUrl(String loadingPageUrl) {
        this.loadingPageUrl = loadingPageUrl;
    }

    @Override
    public String getViewClickUrl() {
        return viewClickUrl;
    }

    public void setViewClickUrl(String viewClickUrl) {
        this.viewClickUrl = viewClickUrl;
    }

    @Override
    public String getViewShowUrl() {
        return viewShowUrl;
    }

    public void setViewShowUrl(String viewShowUrl) {
        this.viewShowUrl = viewShowUrl;
    }

    /**
     * Stays false unless setDownloadAd is called, and XunFeiAdManager's loader does not call it,
     * so its ads read as non-download.
     */
    @Override
    public boolean isDownloadAd() {
        return downloadAd;
    }

    public void setDownloadAd(boolean downloadAd) {
        this.downloadAd = downloadAd;
    }

    /**
     * Starts false, and XunFeiAdManager.exposeAd sets it to true so the same ad is not reported
     * twice.
     */
    @Override
    public boolean isExposuredStuta() {
        return exposuredStuta;
    }

    @Override
    public void setExposuredStuta(boolean exposuredStuta) {
        this.exposuredStuta = exposuredStuta;
    }

    /** 应答中有广告内容：有图片即可展示 */
    @Override
    public boolean isExistAdResponse() {
        // A title or landing page alone does not count. A null or zero-length image URL gives
        // false, while a string of only spaces still gives true, since only the length is checked.
        return imageUrl != null && imageUrl.length() > 0;
    }
}
