package com.belvaza.ui.activity;

/**
 * Shortly after start: asks for the start-up permissions (then starts the location service).
 */
class IndexStartupTask implements Runnable {
    final IndexActivity activity;

    IndexStartupTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.requestPermissions();
        }
    }
}
