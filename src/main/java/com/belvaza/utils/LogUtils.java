package com.belvaza.utils;

/**
 * Short log helpers; they write through AppLog.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void debug(String message, Object... args) {
        AppLog.debug(message, args);
    }

    public static void log(String message) {
        AppLog.log(message);
    }
}
