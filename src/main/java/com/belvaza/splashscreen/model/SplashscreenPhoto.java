/*
 * Serializable bean for one splash screen photo as it arrives in the rows of
 * GetSplashScreenPhotoResult, carrying its image and jump URLs, their types, start and end stamps
 * and an ad flag.
 */
package com.belvaza.splashscreen.model;

import java.io.Serializable;

/**
 * 闪屏开屏的图片对象。
 */

public class SplashscreenPhoto implements Serializable {

    /**
     * ID。
     */
    private long id;
    /**
     * 图片名称。
     */
    private String name;
    /**
     * 图片url。
     */
    private String image;
    /**
     * 图片的类型。
     */
    private int type;

    /**
     * 跳转的url。
     */
    private String toUrl;

    /**
     * 跳转url的类型。
     */
    private int toUrlType;

    /**
     * 开始的时间戳。
     */
    private long startStamp;
    /**
     * 结束的时间戳。
     */
    private long endStamp;
    /**
     * 是否是科大讯飞广告。
     */
    private boolean iflytekAd;

    /**
     * fastjson matches JSON keys to these properties by getter and setter name, so renaming a pair
     * changes which key is read; fields missing from the JSON keep their defaults of 0, null or
     * false.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    public int getToUrlType() {
        return toUrlType;
    }

    public void setToUrlType(int toUrlType) {
        this.toUrlType = toUrlType;
    }

    public long getStartStamp() {
        return startStamp;
    }

    public void setStartStamp(long startStamp) {
        this.startStamp = startStamp;
    }

    public long getEndStamp() {
        return endStamp;
    }

    public void setEndStamp(long endStamp) {
        this.endStamp = endStamp;
    }

    /**
     * The is-prefixed getter still yields the property name iflytekAd, matching setIflytekAd.
     */
    public boolean isIflytekAd() {
        return iflytekAd;
    }

    public void setIflytekAd(boolean iflytekAd) {
        this.iflytekAd = iflytekAd;
    }
}
