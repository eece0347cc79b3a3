/*
 * Holds a reply activity and calls its finish() when run, so closing can be handed over as a
 * Runnable.
 */
package com.belvaza.bbs.activity;

class FinishActivityRunnable implements Runnable {
    final BbsReplayBottomActivity activity;

    FinishActivityRunnable(BbsReplayBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
