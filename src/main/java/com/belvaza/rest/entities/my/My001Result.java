/*
 * Holds the profile data from WD001 (asked for by My001ReqData), filled by fastjson through the
 * setters. It is a plain holder with no logic.
 */
package com.belvaza.rest.entities.my;

import java.io.Serializable;

/**
 * 我的：个人资料
 */
public class My001Result implements Serializable {

    /**
     * Kept at 1 so Java serialization accepts stored copies while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** 学校名称 */
    private String customName_;
    private String nickname;
    /** 是否已绑定一卡通 */
    private boolean bindCard;
    /** 院系/班级 */
    private String bracket;
    /** 学号 */
    private String userSn;
    /** 头像地址 */
    private String customPic;

    /**
     * fastjson derives the JSON key from this accessor name, trailing underscore included, so
     * renaming it breaks the mapping.
     */
    public String getCustomName_() {
        return customName_;
    }

    public void setCustomName_(String customName_) {
        this.customName_ = customName_;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Because bindCard is a primitive boolean, a missing key reads as false, the same as not
     * bound.
     */
    public boolean isBindCard() {
        return bindCard;
    }

    public void setBindCard(boolean bindCard) {
        this.bindCard = bindCard;
    }

    public String getBracket() {
        return bracket;
    }

    public void setBracket(String bracket) {
        this.bracket = bracket;
    }

    public String getUserSn() {
        return userSn;
    }

    public void setUserSn(String userSn) {
        this.userSn = userSn;
    }

    public String getCustomPic() {
        return customPic;
    }

    public void setCustomPic(String customPic) {
        this.customPic = customPic;
    }
}
