/*
 * Builds a SocialAuthenticator for one of four sign-in platforms. Each factory binds it to the
 * given activity and tags it with the matching name constant.
 */
package com.belvaza.social.auth;

import android.app.Activity;

/**
 * The sign-in platforms. The names are the ones AuthResult.getPlatform() returns.
 */
public class SocialPlatforms {

    public static final String QQ = "qq";
    public static final String SINA = "sina";
    public static final String WEIXIN = "weixin";
    public static final String XIAOMI = "xiaomi";

    /**
     * The constant is passed to the SocialAuthenticator constructor unchanged, and getPlatform()
     * returns it, so callers can compare it with these fields.
     */
    public static SocialAuthenticator createQQ(Activity activity) {
        return new SocialAuthenticator(activity, QQ);
    }

    public static SocialAuthenticator createSina(Activity activity) {
        return new SocialAuthenticator(activity, SINA);
    }

    public static SocialAuthenticator createWeixin(Activity activity) {
        return new SocialAuthenticator(activity, WEIXIN);
    }

    public static SocialAuthenticator createXiaomi(Activity activity) {
        return new SocialAuthenticator(activity, XIAOMI);
    }
}
