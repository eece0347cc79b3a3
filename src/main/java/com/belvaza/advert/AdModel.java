package com.belvaza.advert;

/**
 * 一条已加载的广告（开屏、banner 或圆形广告）的数据。
 */
public interface AdModel {

    /** 广告标识 */
    String getAdId();

    /** 广告来源标记（“广告”角标文字），为空时不显示角标 */
    String getAdSourceMark();

    /** 广告正文 */
    String getContent();

    /** 广告图片地址 */
    String getImageUrl();

    /** 落地页地址 */
    String getLoadingPageUrl();

    /** 广告标题 */
    String getTitle();

    /** 点击上报地址 */
    String getViewClickUrl();

    /** 曝光上报地址 */
    String getViewShowUrl();

    /** 是否为下载类广告（启动页和首页不展示） */
    boolean isDownloadAd();

    /** 应答中是否带有广告内容 */
    boolean isExistAdResponse();

    /** 是否已曝光上报 */
    boolean isExposuredStuta();

    void setExposuredStuta(boolean exposured);
}
