package com.belvaza.service;

import android.os.HandlerThread;

/**
 * Background thread of the app's log handling. The environment picks the level: debug keeps
 * detailed (debug-level) logs, release only the essential ones. start/stop are called when the
 * home screen starts and when the app exits.
 */
public class LogService {

    private static boolean debugEnabled;
    private static HandlerThread thread;

    public static void useReleaseConfig() {
        debugEnabled = false;
    }

    public static void useDebugConfig() {
        debugEnabled = true;
    }

    /** Starts the log thread once; a second start while it runs does nothing. */
    public static synchronized void start() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("LogService");
            thread.start();
        }
    }

    public static synchronized void stop() {
        if (thread != null) {
            thread.quit();
            thread = null;
        }
    }
}
