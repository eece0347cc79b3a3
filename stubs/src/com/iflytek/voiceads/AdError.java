/* Stand-in for the iFlytek voice-ads SDK: reason an ad request failed. */
package com.iflytek.voiceads;

public class AdError {
    /** No ad is booked for the ad unit. */
    public static final int ERROR_NO_AD = 70200;

    private final int errorCode;
    private final String errorDescription;

    public AdError(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
