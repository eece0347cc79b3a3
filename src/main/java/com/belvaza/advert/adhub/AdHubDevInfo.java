/*
 * Carries the device details sent with an ad request, every value as a string, in private fields
 * that each have a plain getter and setter.
 */
package com.belvaza.advert.adhub;

import java.io.Serializable;

/**
 * 广告请求中的设备信息。
 */
public class AdHubDevInfo implements Serializable {

    /** 设备唯一标识 */
    private String sdkUID;
    /** 网卡地址 */
    private String mac;
    /** 分辨率，高_宽 */
    private String resolution;
    /** 屏幕尺寸（英寸） */
    private String screenSize;
    /** 系统语言 */
    private String language;
    /** 屏幕密度 */
    private String density;

    public String getSdkUID() {
        return sdkUID;
    }

    public void setSdkUID(String sdkUID) {
        this.sdkUID = sdkUID;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * Following the field's height_width form, a screen 1920 high and 1080 wide is "1920_1080";
     * the setter stores whatever string it gets without checking it.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDensity() {
        return density;
    }

    /**
     * No check on form: any string, or null, is stored as given.
     */
    public void setDensity(String density) {
        this.density = density;
    }
}
