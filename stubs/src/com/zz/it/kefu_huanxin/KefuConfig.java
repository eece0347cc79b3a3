/*
 * Stand-in for the zz.it Easemob (Hyphenate) customer-service wrapper: its configuration, the same
 * in every environment. The values are placeholders; the stand-in client does not contact Easemob.
 */
package com.zz.it.kefu_huanxin;

public class KefuConfig {
    /** The customer-service IM account the visitor chats with (placeholder). */
    public static String IM_SERVICE_NUMBER = "kefu_service";
    /** The same account under the name the chat screen uses. */
    public static String SERVICE_IM_NUMBER = IM_SERVICE_NUMBER;
    /** The same account under the name the conversation list uses. */
    public static String serviceAccount = IM_SERVICE_NUMBER;
    /** The customer-service tenant (placeholder). */
    public static String TENANT_ID = "0";
    /** A welcome is shown again once the last message is this old (ms): one day. */
    public static long WELCOME_INTERVAL = 24L * 60 * 60 * 1000;

    public static void useReleaseConfig() {
    }

    public static void useTestConfig() {
    }
}
