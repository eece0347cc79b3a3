/*
 * Stand-in for the push service, an outside service this build cannot reach: it keeps the
 * application and only logs whether push would start.
 */
package com.belvaza.push;

import android.app.Application;

import com.belvaza.support.SystemApplication;
import com.belvaza.utils.AppLog;

/**
 * Push activation. init keeps the application (called from Application.onCreate); start turns
 * push on for the signed-in user, unless push is switched off (SystemApplication.isPushEnabled)
 * or init has not run. No push provider is linked into this build, so starting only logs.
 */
public class PushUtils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void start() {
        if (application == null) {
            AppLog.debug("push not initialised");
            return;
        }
        if (!SystemApplication.isPushEnabled()) {
            AppLog.debug("push disabled");
            return;
        }
        AppLog.debug("push started");
    }
}
