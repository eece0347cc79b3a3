/*
 * Delivers the activity's stored resultId and resultData through deliverResult, then closes the
 * activity, in that order.
 */
package com.belvaza.bbs.activity;

class RefreshAndFinishRunnable implements Runnable {
    final BbsReplayBottomActivity activity;

    RefreshAndFinishRunnable(BbsReplayBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.deliverResult(activity.resultId, activity.resultData);
        activity.finish();
    }
}
