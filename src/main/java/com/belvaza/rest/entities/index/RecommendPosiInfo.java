/*
 * Bean for one recommended slot of the home data, which fastjson fills by matching keys to the
 * setters' property names. recommendId is a primitive long, so a missing key leaves it at 0. Every
 * other property is a string that stays null when its key is absent.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * 首页推荐位
 */
public class RecommendPosiInfo implements Serializable {

    private static final long serialVersionUID = -3020694440518473431L;

    private long recommendId;
    private String name;
    private String description;
    private String imagePath;
    private String tagName;
    /**
     * toUrl is kept as given; nothing here checks that it is a valid address.
     */
    private String toUrl;

    public long getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(long recommendId) {
        this.recommendId = recommendId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }
}
