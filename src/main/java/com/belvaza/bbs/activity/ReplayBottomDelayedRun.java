/*
 * Runs after the keyboard hides and passes the activity's current replyContent and replyTarget to
 * setReplyResult, without closing the activity.
 */
package com.belvaza.bbs.activity;

class ReplayBottomDelayedRun implements Runnable {

    final ReplayBottomCallback callback;

    ReplayBottomDelayedRun(ReplayBottomCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.setReplyResult(callback.activity.replyContent, callback.activity.replyTarget);
    }
}
