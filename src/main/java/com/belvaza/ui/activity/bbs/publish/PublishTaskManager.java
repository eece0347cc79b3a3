package com.belvaza.ui.activity.bbs.publish;

import com.belvaza.interest.business.AsynPublishBbs;

/**
 * Ends the post uploads when IndexActivity closes: the publishing worker (AsynPublishBbs), its
 * queues already cleared, stops waiting for posts; the next post starts a new worker.
 */
public class PublishTaskManager {

    private static PublishTaskManager instance;

    public static synchronized PublishTaskManager getInstance() {
        if (instance == null) {
            instance = new PublishTaskManager();
        }
        return instance;
    }

    public synchronized void clear() {
        AsynPublishBbs worker = AsynPublishBbs.instance;
        if (worker == null) {
            return;
        }
        if (!worker.isAlive()) {
            // never started: nothing runs, the next post takes a fresh worker
            AsynPublishBbs.instance = null;
            return;
        }
        worker.stopRunning();
        worker.interrupt();
        try {
            // the worker drops its instance when its loop ends (an upload in progress first finishes)
            worker.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
