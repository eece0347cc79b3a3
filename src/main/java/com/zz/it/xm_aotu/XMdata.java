/*
 * Serializable bean for profile fields: a user id, a nickname, and a base icon string with four
 * suffixed variants named 75, 90, 120 and 320. It has only plain getters and setters; nothing is
 * checked or derived, and any field may stay null.
 */
package com.zz.it.xm_aotu;

import java.io.Serializable;

/**
 * 米聊Profile
 *
 */
public class XMdata implements Serializable {
    /**
     * The base icon and the suffixed variants are independent fields; setting one leaves the
     * others unchanged.
     */
    private String miliaoIcon;
    private String miliaoIcon_120;
    private String miliaoIcon_320;
    private String miliaoIcon_75;
    private String miliaoIcon_90;
    private String miliaoNick;
    /**
     * The user id is kept as a String and never parsed as a number.
     */
    private String userId;

    public String getMiliaoIcon() {
        return miliaoIcon;
    }

    public String getMiliaoIcon_120() {
        return miliaoIcon_120;
    }

    public String getMiliaoIcon_320() {
        return miliaoIcon_320;
    }

    public String getMiliaoIcon_75() {
        return miliaoIcon_75;
    }

    public String getMiliaoIcon_90() {
        return miliaoIcon_90;
    }

    public String getMiliaoNick() {
        return miliaoNick;
    }

    public String getUserId() {
        return userId;
    }

    public void setMiliaoIcon(String miliaoIcon) {
        this.miliaoIcon = miliaoIcon;
    }

    public void setMiliaoIcon_120(String miliaoIcon_120) {
        this.miliaoIcon_120 = miliaoIcon_120;
    }

    public void setMiliaoIcon_320(String miliaoIcon_320) {
        this.miliaoIcon_320 = miliaoIcon_320;
    }

    public void setMiliaoIcon_75(String miliaoIcon_75) {
        this.miliaoIcon_75 = miliaoIcon_75;
    }

    public void setMiliaoIcon_90(String miliaoIcon_90) {
        this.miliaoIcon_90 = miliaoIcon_90;
    }

    public void setMiliaoNick(String miliaoNick) {
        this.miliaoNick = miliaoNick;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
