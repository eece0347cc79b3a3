/*
 * Holds one AdHub slot of the home banner together with the ad later loaded for it, as private
 * fields that each have a plain getter and setter.
 */
package com.belvaza.advert.adhub;

import java.io.Serializable;

/**
 * 首页 banner 中的 AdHub 广告位：首页数据 adHubBannerInfo 列表的一项（投放时间窗为毫秒时间戳字符串），
 * 加载到广告后带上广告数据插入 banner。
 */
public class AdHubBannerInfo implements Serializable {
    /**
     * Primitive long, so it is 0 when never set rather than null.
     */
    private long id;
    private String desc;
    /** 插入 banner 的位置 */
    private String index;
    /**
     * Kept as text, and nothing here parses or checks the window, so start may be empty or later
     * than end.
     */
    private String startStamp;
    private String endStamp;
    /**
     * Stays null until a loaded ad is attached.
     */
    private AdHubModelImpl adHubModel;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getStartStamp() {
        return startStamp;
    }

    public void setStartStamp(String startStamp) {
        this.startStamp = startStamp;
    }

    public String getEndStamp() {
        return endStamp;
    }

    public void setEndStamp(String endStamp) {
        this.endStamp = endStamp;
    }

    public AdHubModelImpl getAdHubModel() {
        return adHubModel;
    }

    public void setAdHubModel(AdHubModelImpl adHubModel) {
        this.adHubModel = adHubModel;
    }
}
