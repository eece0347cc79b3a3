/* Stand-in for the iFlytek voice-ads SDK: one native ad's data (no ads are ever delivered by the stand-in). */
package com.iflytek.voiceads;

public abstract class NativeADDataRef {
    public abstract String getTitle();

    public abstract String getSubTitle();

    public abstract String getImage();
}
