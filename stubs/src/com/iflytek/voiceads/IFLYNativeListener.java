/* Stand-in for the iFlytek voice-ads SDK: result of a native ad request. */
package com.iflytek.voiceads;

import java.util.List;

public interface IFLYNativeListener {
    void onADLoaded(List<NativeADDataRef> ads);

    void onAdFailed(AdError error);
}
