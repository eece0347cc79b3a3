/*
 * Plain bean for one circle row of a feed list, filled through its setters, with no logic of its
 * own. MyInterestResult.rows holds these beans. Counts are kept as long, except applyUserCount,
 * which is an int.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * One interest circle as listed in the feed (my circles and hot circles).
 */
public class InterestInfo implements Serializable {

    private long id;
    private String name;
    /**
     * Kept as the single string received. Unlike InterestDetail, this class has no helper that
     * splits it into a list.
     */
    private String headImage;
    private String introduce;
    private String userTitle;
    private String shareTitle;
    private long userCount;
    /**
     * Stays 0 when the JSON lacks the key, as do the other primitive fields.
     */
    private int applyUserCount;
    private long shareCount;
    /**
     * -1 not a member, 0 member, 1 admin.
     */
    private int userType;
    /**
     * Defaults to false when absent from the JSON, which a reader cannot tell apart from an
     * explicit false.
     */
    private boolean open;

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

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public long getUserCount() {
        return userCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }

    public int getApplyUserCount() {
        return applyUserCount;
    }

    public void setApplyUserCount(int applyUserCount) {
        this.applyUserCount = applyUserCount;
    }

    public long getShareCount() {
        return shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
