/*
 * Plain bean for one chosen circle: id, name, head image string, introduction and member count,
 * with getters and setters only. Being Serializable, it can be put into an Intent or Bundle extra
 * as it is.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * One chosen ("精选") circle shown above the hot circles.
 */
public class ChoiceInterestItem implements Serializable {

    private long id;
    private String name;
    private String headImage;
    private String introduce;
    private long userCount;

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

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public long getUserCount() {
        return userCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }
}
