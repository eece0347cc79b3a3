/*
 * Stand-in for the iFlytek voice-ads SDK: native ad loader. A request answers, on the main thread,
 * the ad set up for its ad unit (setUpAd, as the ad network would have one booked), or "no ad"
 * when none is.
 */
package com.iflytek.voiceads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IFLYNativeAd {
    private static final Map<String, NativeADDataRef> ADS = new ConcurrentHashMap<String, NativeADDataRef>();

    private final String adUnitId;
    private final IFLYNativeListener listener;

    public IFLYNativeAd(Context context, String adUnitId, IFLYNativeListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /** Books an ad for the unit; it answers every later request of that unit. */
    public static NativeADDataRef setUpAd(String adUnitId, String title, String subTitle, String image,
            String adSourceMark, String landingUrl) {
        NativeADDataRef ad = new NativeADDataRef(title, subTitle, image, adSourceMark, landingUrl);
        ADS.put(adUnitId, ad);
        return ad;
    }

    public static void clearAds() {
        ADS.clear();
    }

    public void loadAd(int count) {
        if (listener == null) {
            return;
        }
        final NativeADDataRef ad = ADS.get(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    listener.onAdFailed(new AdError(AdError.ERROR_NO_AD, "no ad"));
                } else {
                    listener.onADLoaded(Collections.singletonList(ad));
                }
            }
        });
    }
}
