/*
 * fastjson fills this bean from the data of the profile answer, matching keys such as nickName and
 * coverPic to the setter names, and the user's home page reads it back.
 */
package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * A user's public profile: id, nickname, avatar (icon), cover picture, sex and school name.
 */
public class BbsUserInfoResult implements Serializable {

    /**
     * This stays 0 when the answer has no userId key, so here 0 cannot be told apart from a
     * missing id.
     */
    private long userId;
    private String nickName;
    /**
     * icon and coverPic are kept exactly as the server sends them. Nothing here builds a full
     * address or checks the text.
     */
    private String icon;
    private String coverPic;
    private String sex;
    private String schoolName;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
