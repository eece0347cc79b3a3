package com.drarara.mobile.virtualcard.util;

import java.security.SecureRandom;

/** String helpers of the virtual card module. */
public class StringUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Six random digits (the tail of a debug code). */
    public static String getRandomNum() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
