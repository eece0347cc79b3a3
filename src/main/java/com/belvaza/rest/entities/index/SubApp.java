/*
 * Bean for one app tile of the home grid, filled by fastjson through its setters. The primitive id
 * and isRedDotShow default to 0 and false when their keys are missing, and the strings stay null.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * 首页九宫格中的一个应用
 */
public class SubApp implements Serializable {

    private static final long serialVersionUID = 6160781394265811737L;

    private long id;
    /** 应用名称 */
    private String name;
    /** 图标地址 */
    private String icon;
    /** 打开的地址（http 页面或 scheme） */
    private String url;
    /** 应用类型，"1" 的应用不在首页显示 */
    private String type;
    /** 是否显示红点 */
    private boolean isRedDotShow;
    /** 红点编号，点过之后记为已读 */
    private String redDotId;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * fastjson derives the property name isRedDotShow from this getter and setter, so the JSON key
     * keeps the is prefix, and a missing key reads as false.
     */
    public boolean getIsRedDotShow() {
        return isRedDotShow;
    }

    public void setIsRedDotShow(boolean isRedDotShow) {
        this.isRedDotShow = isRedDotShow;
    }

    public String getRedDotId() {
        return redDotId;
    }

    public void setRedDotId(String redDotId) {
        this.redDotId = redDotId;
    }
}
