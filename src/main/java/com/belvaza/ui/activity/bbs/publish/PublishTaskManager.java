package com.belvaza.ui.activity.bbs.publish;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the post uploads still queued; IndexActivity clears them when it closes.
 */
public class PublishTaskManager {

    private static PublishTaskManager instance;

    private final List<Object> tasks = new ArrayList<Object>();

    public static synchronized PublishTaskManager getInstance() {
        if (instance == null) {
            instance = new PublishTaskManager();
        }
        return instance;
    }

    public synchronized void clear() {
        tasks.clear();
    }
}
