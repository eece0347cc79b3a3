/*
 * One friend row of the IM_003 friend list, filled by fastjson through the setters when
 * FriendListResponseData parses the answer. It has only getters and setters and no logic of its
 * own.
 */
package com.belvaza.rest.entities.my;

import java.io.Serializable;

/**
 * 好友（聊天通讯录中的一条）：备注名、昵称、性别、学校和头像。
 */
public class FriendInfo implements Serializable {

    /**
     * Kept at 1 so Java serialization accepts stored copies while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** 好友的用户 id */
    private Long friendId;
    /** 这条好友记录所属的用户 id */
    private Long userId;
    /** 备注名（可为空） */
    private String friendName;
    /** 好友昵称 */
    private String friendNickName;
    /**
     * Kept as the text the server sends; no values are checked here.
     */
    private String sex;
    /** 学校名称 */
    private String customName_;
    /** 头像地址 */
    private String customPic;

    /**
     * friendId and userId are boxed Longs, so a key absent from the JSON leaves them null rather
     * than 0.
     */
    public Long getFriendId() {
        return friendId;
    }

    public void setFriendId(Long friendId) {
        this.friendId = friendId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendNickName() {
        return friendNickName;
    }

    public void setFriendNickName(String friendNickName) {
        this.friendNickName = friendNickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * fastjson derives the JSON property name from these accessors, trailing underscore included,
     * so renaming them changes which key is read.
     */
    public String getCustomName_() {
        return customName_;
    }

    public void setCustomName_(String customName_) {
        this.customName_ = customName_;
    }

    public String getCustomPic() {
        return customPic;
    }

    public void setCustomPic(String customPic) {
        this.customPic = customPic;
    }
}
