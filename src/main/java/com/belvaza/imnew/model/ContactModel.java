package com.belvaza.imnew.model;

import com.belvaza.imnew.db.ImUserInfoDao;

/**
 * The profile of an IM contact as the server gives it and the profile cache (im_user_info) keeps
 * it.
 */
public class ContactModel {

    private String userId;
    private String userName;
    private String nickName;
    private String sex;
    private String customPic;
    private String customerId;
    private String customerName;
    /** Above 0 for an official account. */
    private int officialType;
    /** In a picking list: 1 picked, 0 not picked, -1 not pickable. */
    private int checkState;

    /** The cached profile of userId; one with only the id when none is cached yet. */
    public static ContactModel getContact(String userId) {
        return new ImUserInfoDao().findUserByUserId(userId);
    }

    /** Same as {@link #getContact(String)}. */
    public static ContactModel findById(String userId) {
        return getContact(userId);
    }

    /** The nickname, else the user name, else the id. */
    public String getDisplayName() {
        if (nickName != null && nickName.length() > 0) {
            return nickName;
        }
        if (userName != null && userName.length() > 0) {
            return userName;
        }
        return userId;
    }

    /** The letter the contact lists under: the display name's first letter, "#" for others. */
    public String getLetter() {
        String name = getDisplayName();
        char first = name == null || name.length() == 0 ? '#' : Character.toUpperCase(name.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    public int getOfficialType() {
        return officialType;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCustomPic() {
        return customPic;
    }

    public void setCustomPic(String customPic) {
        this.customPic = customPic;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
