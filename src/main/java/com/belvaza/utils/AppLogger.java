package com.belvaza.utils;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Start-up timing log. A trace is opened by id (startTrace/markStart/begin) and closed by the same
 * id with a label (endTrace/markEnd/end), which logs the elapsed milliseconds; log(id, label) logs
 * the time so far and keeps the trace open.
 */
public final class AppLogger {

    private static final String TAG = "start_up_test";
    private static final Map<Integer, Long> starts = new ConcurrentHashMap<Integer, Long>();

    private AppLogger() {
    }

    public static void startTrace(int id) {
        starts.put(id, SystemClock.elapsedRealtime());
    }

    public static void endTrace(int id, String label) {
        Long start = starts.remove(id);
        write(id, label, start);
    }

    public static void markStart(int id) {
        startTrace(id);
    }

    public static void markEnd(int id, String label) {
        endTrace(id, label);
    }

    public static void begin(int id) {
        startTrace(id);
    }

    public static void end(int id, String label) {
        endTrace(id, label);
    }

    public static void log(int id, String label) {
        write(id, label, starts.get(id));
    }

    private static void write(int id, String label, Long start) {
        if (start == null) {
            Log.d(TAG, "[" + id + "] " + label + " (no start)");
        } else {
            Log.d(TAG, "[" + id + "] " + label + " " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
