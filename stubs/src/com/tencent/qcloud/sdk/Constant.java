/*
 * Stand-in for the Tencent IM demo's sdk Constant: the app id and account type the IM login uses,
 * switched per environment. The values are placeholders; the stand-in SDK does not check them.
 */
package com.tencent.qcloud.sdk;

public class Constant {
    public static int SDK_APPID = 1400000001;
    public static int ACCOUNT_TYPE = 10001;

    public static void release() {
        SDK_APPID = 1400000001;
        ACCOUNT_TYPE = 10001;
    }

    public static void beta() {
        SDK_APPID = 1400000002;
        ACCOUNT_TYPE = 10002;
    }
}
