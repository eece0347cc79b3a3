/*
 * Bean for a circle's detail answer, filled through its setters by the fastjson parse in
 * InterestDetailResponseData. Besides the plain fields it derives one value: getHeadImageList
 * splits the comma-joined headImage into trimmed, non-blank URLs. Callers can use that list and do
 * not need to split the string themselves.
 */
package com.belvaza.interest.model;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/**
 * One circle as its home shows it (TXQ_XQQ017). userType: -1 not a member, 0 member, 1 admin; headImage holds the header image URLs separated by commas.
 */
public class InterestDetail implements Serializable {

    private long id;
    private String name;
    private String introduce;
    private String headImage;
    private String coverImage;
    private String userTitle;
    private String shareTitle;
    private long userCount;
    private long shareCount;
    /**
     * An int, while userCount and shareCount are long.
     */
    private int applyUserCount;
    private int userType;
    /**
     * These are the same two switches that InterestModifySwitchReqData can send as open and
     * userApply.
     */
    private boolean open;
    private boolean userApply;
    private String shareUrl;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return this.introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getHeadImage() {
        return this.headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getCoverImage() {
        return this.coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getUserTitle() {
        return this.userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getShareTitle() {
        return this.shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public long getUserCount() {
        return this.userCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }

    public long getShareCount() {
        return this.shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public int getApplyUserCount() {
        return this.applyUserCount;
    }

    public void setApplyUserCount(int applyUserCount) {
        this.applyUserCount = applyUserCount;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isOpen() {
        return this.open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isUserApply() {
        return this.userApply;
    }

    public void setUserApply(boolean userApply) {
        this.userApply = userApply;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /** The header image URLs, empty when the circle has none. */
    public List<String> getHeadImageList() {
        // A new list on each call, so changing it does not touch headImage.
        List<String> list = new ArrayList<String>();
        // A null headImage yields an empty list, not null.
        if (this.headImage != null) {
            // split takes a regex, but a plain comma has no special meaning in one. Trailing empty
            // pieces are dropped by split, and blank inner pieces are dropped by the check below.
            for (String url : this.headImage.split(",")) {
                // Example: "a.jpg, ,b.jpg," splits into "a.jpg", " ", "b.jpg"; the blank middle
                // piece is skipped, giving [a.jpg, b.jpg].
                if (url.trim().length() > 0) {
                    // Trimmed again for storing, so a space after a comma never reaches the URL.
                    list.add(url.trim());
                }
            }
        }
        return list;
    }

}
