/*
 * Wraps one iFlytek native ad with a string field and two flags that record whether the ad was
 * clicked and exposed, all as public fields that the getters and setters read and write directly.
 */
package ralsavex.iflytek.com.xunfei;

import com.iflytek.voiceads.NativeADDataRef;

import java.io.Serializable;

public class XunFeiBean implements Serializable {
    /**
     * Null until setNativeADDataRef is called.
     */
    public NativeADDataRef nativeADDataRef;
    //是否点击
    public boolean isOnclick = false;
    //是否曝光
    public boolean isExposured = false;

    public NativeADDataRef getNativeADDataRef() {
        return nativeADDataRef;
    }

    public String getXunfei_AD() {
        return xunfei_AD;
    }

    public boolean isExposured() {
        return isExposured;
    }

    public boolean isOnclick() {
        return isOnclick;
    }

    public void setIsExposured(boolean isExposured) {
        this.isExposured = isExposured;
    }

    public void setIsOnclick(boolean isOnclick) {
        this.isOnclick = isOnclick;
    }

    public void setNativeADDataRef(NativeADDataRef nativeADDataRef) {
        this.nativeADDataRef = nativeADDataRef;
    }

    public void setXunfei_AD(String xunfei_AD) {
        this.xunfei_AD = xunfei_AD;
    }

    /**
     * No initializer, so it stays null until setXunfei_AD runs.
     */
    public String xunfei_AD;
}
