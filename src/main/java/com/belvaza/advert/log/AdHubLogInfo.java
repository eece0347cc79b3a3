/*
 * Serializable bean for one ad view or click log entry; AdHubLogTask sends a list of these under
 * the logInfo key of its upload body. It has only plain fields with getters and setters and no
 * checks, so an unset number reads as 0 and an unset string reads as null.
 */
package com.belvaza.advert.log;

import java.io.Serializable;

/**
 * AdHub的日志记录实体
 */
public class AdHubLogInfo implements Serializable{
    /**
     * 广告信息
     */
    private String adContent;
    /**
     * 广告的ID
     */
    private String adId;
    /**
     * 广告类型
     */
    private String adType;
    /**
     * 点击区域
     */
    private String clickArea;
    /**
     * 点击时间
     */
    private long clickTime;
    /**
     * 点击用户ID
     */
    private long clickUserId;
    /**
     * 浏览时间
     */
    private long viewTime;
    /**
     * 浏览用户ID
     */
    private long viewUserId;

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getClickArea() {
        return clickArea;
    }

    public void setClickArea(String clickArea) {
        this.clickArea = clickArea;
    }

    /**
     * Times and user ids are plain longs with no unit or range enforced here, and 0 is also what a
     * field that was never set returns.
     */
    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public long getClickUserId() {
        return clickUserId;
    }

    public void setClickUserId(long clickUserId) {
        this.clickUserId = clickUserId;
    }

    public long getViewTime() {
        return viewTime;
    }

    public void setViewTime(long viewTime) {
        this.viewTime = viewTime;
    }

    public long getViewUserId() {
        return viewUserId;
    }

    public void setViewUserId(long viewUserId) {
        this.viewUserId = viewUserId;
    }
}
