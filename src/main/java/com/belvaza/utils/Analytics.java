package com.belvaza.utils;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own analytics wrapper: every tracked event is written to the log and kept in a small
 * in-memory list of the latest events (name and detail).
 */
public final class Analytics {

    private static final String TAG = "analytics";
    private static final int MAX_EVENTS = 200;
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private Analytics() {
    }

    public static void trackLaunch(Context context) {
        record("launch", null);
    }

    public static void trackEvent(Context context, String name) {
        record("event", name);
    }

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

    /** The latest events, oldest first, as "type:detail". */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }

    private static void record(String type, String detail) {
        String entry = detail == null ? type : type + ":" + detail;
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(entry);
        }
        Log.i(TAG, entry);
    }
}
