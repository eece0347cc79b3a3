package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * A member of a circle: row id (also the paging cursor), user id, nickname and avatar.
 */
public class InterestCircleUser implements Serializable {

    private long id;
    private long userId;
    private String name;
    private String icon;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
