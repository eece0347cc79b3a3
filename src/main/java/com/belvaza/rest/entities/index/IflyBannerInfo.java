/*
 * A serializable bean for one iFlytek banner ad slot. It repeats BannerInfo's id, description,
 * index and start and end stamps, and adds the downloaded ad payload as a DownloadAdResponse. It
 * appears both nested inside a BannerInfo and as a list in IndexInfoResult.
 */
package com.belvaza.rest.entities.index;

import com.belvaza.advert.xunfei.DownloadAdResponse;

import java.io.Serializable;

public class IflyBannerInfo implements Serializable {
    private long           id;
    private String         desc;
    /**
     * Like BannerInfo, this keeps the index and both stamps as strings with no parsing or range
     * checks.
     */
    private String         index;
    private String         startStamp;
    private String         endStamp;
    /**
     * The getter and setter use this same name, so the property is exposed as xunfeiAdMode. It is
     * null until set.
     */
    private DownloadAdResponse xunfeiAdMode;

    public String getDesc() {
        return desc;
    }
    
    public String getEndStamp() {
        return endStamp;
    }
    
    public long getId() {
        return id;
    }
    
    public String getIndex() {
        return index;
    }
    
    public String getStartStamp() {
        return startStamp;
    }
    
    public DownloadAdResponse getXunfeiAdMode() {
        return xunfeiAdMode;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public void setEndStamp(String endStamp) {
        this.endStamp = endStamp;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public void setIndex(String index) {
        this.index = index;
    }
    
    public void setStartStamp(String startStamp) {
        this.startStamp = startStamp;
    }
    
    public void setXunfeiAdMode(DownloadAdResponse xunfeiAdMode) {
        this.xunfeiAdMode = xunfeiAdMode;
    }

   
}
