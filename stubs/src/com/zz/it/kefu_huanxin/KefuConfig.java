/*
 * Stand-in for the zz.it Easemob (Hyphenate) customer-service wrapper: its configuration, switched
 * per environment. The values are placeholders; the stand-in client does not contact Easemob.
 */
package com.zz.it.kefu_huanxin;

public class KefuConfig {
    private static boolean release = true;

    public static void useReleaseConfig() {
        release = true;
    }

    public static void useTestConfig() {
        release = false;
    }

    public static boolean isRelease() {
        return release;
    }
}
