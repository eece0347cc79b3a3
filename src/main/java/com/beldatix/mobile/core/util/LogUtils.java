/*
 * Writes debug messages to the Android log under one fixed tag, logging null as "null".
 */
package com.beldatix.mobile.core.util;

import android.util.Log;

/**
 * Framework debug log.
 */
public final class LogUtils {

    private static final String TAG = "beldatix";

    private LogUtils() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
