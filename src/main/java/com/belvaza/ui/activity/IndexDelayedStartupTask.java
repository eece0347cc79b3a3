package com.belvaza.ui.activity;

/**
 * A second after start: a user who has bound neither card nor student and must complete the
 * profile is taken to the binding screen (no toast, no post editor).
 */
class IndexDelayedStartupTask implements Runnable {
    final IndexActivity activity;

    IndexDelayedStartupTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.checkProfileCompletion(true);
        }
    }
}
