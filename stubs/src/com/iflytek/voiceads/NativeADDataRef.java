/*
 * Stand-in for the iFlytek voice-ads SDK: one native ad's data, and its exposure and click
 * reports to the ad network (counted here).
 */
package com.iflytek.voiceads;

import android.view.View;

public class NativeADDataRef {
    private final String title;
    private final String subTitle;
    private final String image;
    private final String adSourceMark;
    private final String landingUrl;
    private int exposures;
    private int clicks;

    NativeADDataRef(String title, String subTitle, String image, String adSourceMark, String landingUrl) {
        this.title = title;
        this.subTitle = subTitle;
        this.image = image;
        this.adSourceMark = adSourceMark;
        this.landingUrl = landingUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImage() {
        return image;
    }

    public String getAdSourceMark() {
        return adSourceMark;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    /** Reports that the ad was shown in the view. */
    public synchronized void onExposured(View view) {
        exposures++;
    }

    /** Reports a tap on the ad in the view. */
    public synchronized void onClicked(View view) {
        clicks++;
    }

    public synchronized int getExposures() {
        return exposures;
    }

    public synchronized int getClicks() {
        return clicks;
    }
}
