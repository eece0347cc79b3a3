/*
 * Bean for one person in the home talent list, filled by fastjson through its setters; a missing
 * id leaves 0 and any missing string leaves null.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * 首页人才展示中的一个人
 */
public class TalentInfo implements Serializable {

    private static final long serialVersionUID = 4427790164951306722L;

    private long id;
    /** 姓名 */
    private String name;
    /** 头像地址 */
    private String headPic;
    /** 简介 */
    private String description;
    /** 点击打开的地址，可为空 */
    private String toUrl;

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

    /**
     * headPic holds only an address; this class neither fetches nor caches the image.
     */
    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }
}
