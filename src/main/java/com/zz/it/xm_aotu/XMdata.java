package com.zz.it.xm_aotu;

import java.io.Serializable;

/**
 * 米聊Profile
 *
 */
public class XMdata implements Serializable {
    private String miliaoIcon;
    private String miliaoIcon_120;
    private String miliaoIcon_320;
    private String miliaoIcon_75;
    private String miliaoIcon_90;
    private String miliaoNick;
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

    public void setMiliaoIcon(String paramString) {
        this.miliaoIcon = paramString;
    }

    public void setMiliaoIcon_120(String paramString) {
        this.miliaoIcon_120 = paramString;
    }

    public void setMiliaoIcon_320(String paramString) {
        this.miliaoIcon_320 = paramString;
    }

    public void setMiliaoIcon_75(String paramString) {
        this.miliaoIcon_75 = paramString;
    }

    public void setMiliaoIcon_90(String paramString) {
        this.miliaoIcon_90 = paramString;
    }

    public void setMiliaoNick(String paramString) {
        this.miliaoNick = paramString;
    }

    public void setUserId(String paramString) {
        this.userId = paramString;
    }
}
