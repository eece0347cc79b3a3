package com.beldatix.mobile.core.util;

import java.util.List;

/**
 * String helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** True for a null or empty list. */
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Splits a comma-joined value (the counterpart of joining with ","); null gives no items. */
    public static String[] split(String value) {
        if (value == null) {
            return new String[0];
        }
        return value.split(",", -1);
    }
}
