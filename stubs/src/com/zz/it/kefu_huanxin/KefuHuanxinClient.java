/*
 * Stand-in for the zz.it Easemob (Hyphenate) customer-service wrapper: init and start succeed
 * locally; no Easemob server is contacted.
 */
package com.zz.it.kefu_huanxin;

import android.content.Context;

public class KefuHuanxinClient {
    private static Context appContext;
    private static boolean started;

    /** Keeps the application context; the SDK needs no more here. */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Starts the (local) customer-service session; always succeeds. */
    public static void start() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
