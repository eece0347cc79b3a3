package com.belvaza.social.auth;

import android.os.Build;

/**
 * Which sign-in platforms this device offers.
 */
public class SocialSupport {

    /**
     * Xiaomi account sign-in is offered on Xiaomi devices only.
     */
    public static boolean isXiaomiSupported() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
