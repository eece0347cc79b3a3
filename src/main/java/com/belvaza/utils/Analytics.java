/*
 * Routes each public tracking call to record with a type string and an optional detail. The result
 * is one info-level log line per event under the analytics tag.
 */
package com.belvaza.utils;

import android.content.Context;
import android.util.Log;

/**
 * The app's own analytics wrapper: every tracked event is written to the log.
 */
public final class Analytics {

    private static final String TAG = "analytics";

    private Analytics() {
    }

    public static void trackLaunch(Context context) {
        record("launch", null);
    }

    public static void trackEvent(Context context, String name) {
        record("event", name);
    }

    /**
     * Logs the same entry as trackEvent.
     */
    public static void onEvent(Context context, String name) {
        record("event", name);
    }

    public static void trackClick(Context context, String name) {
        record("click", name);
    }

    public static void trackThirdLogin(Context context, String platform) {
        record("third_login", platform);
    }

    public static void recordSignIn(Context context) {
        record("sign_in", null);
    }

    public static void recordUrl(Context context, String url) {
        record("url", url);
    }

    private static void record(String type, String detail) {
        // A null detail logs only the type: trackLaunch writes "launch", and trackClick(ctx,
        // "buy") writes "click:buy".
        String entry = detail == null ? type : type + ":" + detail;
        Log.i(TAG, entry);
    }
}
