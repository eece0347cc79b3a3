/*
 * Mirrors the AdHub ad-query reply as nested beans: a list of ad spaces, each with ad responses,
 * and each response holds content entries, a label and interaction data with third-party report
 * URLs. Every level is a private field with a getter and setter and implements Serializable. Any
 * list or object may be null when its key is missing from the reply, so readers must check each
 * level before going deeper. The template text inside a content entry is itself JSON and is not
 * parsed here.
 */
package com.belvaza.advert.adhub;

import java.io.Serializable;
import java.util.List;

/**
 * AdHub 广告查询(ad/queryAd.action)的应答，由 Gson 解析；字段名即应答 JSON 的键名。
 * 结构：{"spaceInfo":[{"spaceID":..,"adResponse":[{"contentInfo":[{"template":"<JSON 文本>"}],
 * "adLogo":{"adLabel":..},"interactInfo":{"thirdpartInfo":[{"viewUrl":..,"clickUrl":..}],"landingPageUrl":..}}]}]}
 */
public class AdHubInfo implements Serializable {

    /**
     * Null, not empty, when the reply has no spaceInfo key.
     */
    private List<SpaceInfoEntity> spaceInfo;

    public List<SpaceInfoEntity> getSpaceInfo() {
        return spaceInfo;
    }

    public void setSpaceInfo(List<SpaceInfoEntity> spaceInfo) {
        this.spaceInfo = spaceInfo;
    }

    /** 一个广告位 */
    public static class SpaceInfoEntity implements Serializable {
        private String spaceID;
        private List<AdResponseEntity> adResponse;

        public String getSpaceID() {
            return spaceID;
        }

        public void setSpaceID(String spaceID) {
            this.spaceID = spaceID;
        }

        public List<AdResponseEntity> getAdResponse() {
            return adResponse;
        }

        public void setAdResponse(List<AdResponseEntity> adResponse) {
            this.adResponse = adResponse;
        }

    }

    /** 一条广告 */
    public static class AdResponseEntity implements Serializable {
        /**
         * A list, so one ad can carry several content entries, and only their template strings
         * hold the headline, images and texts.
         */
        private List<ContentInfoEntity> contentInfo;
        private AdLogoEntity adLogo;
        private InteractInfoEntity interactInfo;

        public List<ContentInfoEntity> getContentInfo() {
            return contentInfo;
        }

        public void setContentInfo(List<ContentInfoEntity> contentInfo) {
            this.contentInfo = contentInfo;
        }

        public AdLogoEntity getAdLogo() {
            return adLogo;
        }

        public void setAdLogo(AdLogoEntity adLogo) {
            this.adLogo = adLogo;
        }

        public InteractInfoEntity getInteractInfo() {
            return interactInfo;
        }

        public void setInteractInfo(InteractInfoEntity interactInfo) {
            this.interactInfo = interactInfo;
        }

    }

    /** 广告内容，template 为 JSON 文本(Headline、Images、Texts 等) */
    public static class ContentInfoEntity implements Serializable {
        /**
         * Raw JSON text kept as a string, so a second parse is needed to read its fields.
         */
        private String template;

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

    }

    /** 广告标识 */
    public static class AdLogoEntity implements Serializable {
        private String adLabel;

        public String getAdLabel() {
            return adLabel;
        }

        public void setAdLabel(String adLabel) {
            this.adLabel = adLabel;
        }

    }

    /** 交互信息 */
    public static class InteractInfoEntity implements Serializable {
        /**
         * Several third-party trackers may each supply a URL to report a view and a URL to report
         * a click, one pair per entry.
         */
        private List<ThirdpartInfoEntity> thirdpartInfo;
        /**
         * The page to open on click, kept apart from the tracker URLs in thirdpartInfo.
         */
        private String landingPageUrl;

        public List<ThirdpartInfoEntity> getThirdpartInfo() {
            return thirdpartInfo;
        }

        public void setThirdpartInfo(List<ThirdpartInfoEntity> thirdpartInfo) {
            this.thirdpartInfo = thirdpartInfo;
        }

        public String getLandingPageUrl() {
            return landingPageUrl;
        }

        public void setLandingPageUrl(String landingPageUrl) {
            this.landingPageUrl = landingPageUrl;
        }

    }

    /** 第三方曝光、点击上报地址 */
    public static class ThirdpartInfoEntity implements Serializable {
        /**
         * Either URL may be null on its own, since nothing here requires both.
         */
        private String viewUrl;
        private String clickUrl;

        public String getViewUrl() {
            return viewUrl;
        }

        public void setViewUrl(String viewUrl) {
            this.viewUrl = viewUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

    }
}
