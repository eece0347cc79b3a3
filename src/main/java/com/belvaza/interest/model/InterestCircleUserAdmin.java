/*
 * One admin entry of a circle, holding user id, display name and avatar icon, filled through the
 * setters.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * An admin of a circle (TXQ_XQQ025).
 */
public class InterestCircleUserAdmin implements Serializable {

    /**
     * No row id here, unlike InterestCircleUser, so an admin entry carries no paging cursor.
     */
    private long userId;
    private String name;
    private String icon;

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
