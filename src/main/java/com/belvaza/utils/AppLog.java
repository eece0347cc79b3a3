package com.belvaza.utils;

import android.util.Log;

/**
 * The app's log: every level writes to android.util.Log under one tag. A message with arguments
 * is formatted when it holds a '%' pattern; otherwise the arguments are appended (so
 * log("tag", "text") reads "tag text").
 */
public final class AppLog {

    public static final String TAG = "belvaza";

    private AppLog() {
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, build(message, args));
    }

    public static void debugFormat(String format, Object... args) {
        Log.d(TAG, build(format, args));
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, build(message, args));
    }

    public static void log(String message, Object... args) {
        Log.v(TAG, build(message, args));
    }

    public static void logFormat(String format, Object... args) {
        Log.v(TAG, build(format, args));
    }

    public static void logf(String message, Object... args) {
        Log.v(TAG, build(message, args));
    }

    public static void logMessage(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void print(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, build(message, args));
    }

    static String build(String message, Object... args) {
        String text = String.valueOf(message);
        if (args == null || args.length == 0) {
            return text;
        }
        if (text.indexOf('%') >= 0) {
            try {
                return String.format(text, args);
            } catch (RuntimeException e) {
                // a '%' that is no pattern: fall through and append
            }
        }
        StringBuilder builder = new StringBuilder(text);
        for (Object arg : args) {
            builder.append(' ').append(arg);
        }
        return builder.toString();
    }
}
