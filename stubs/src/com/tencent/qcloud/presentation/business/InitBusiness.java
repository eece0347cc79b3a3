/* Stand-in for the Tencent IM presentation layer: SDK start-up (keeps the log level; nothing to connect). */
package com.tencent.qcloud.presentation.business;

import android.content.Context;

public class InitBusiness {
    private static int logLevel;
    private static boolean started;

    public static void start(Context context, int logLevel) {
        InitBusiness.logLevel = logLevel;
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
