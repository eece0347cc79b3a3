/*
 * Posted by ReplayBottomClickListener. It records the activity's reply content and target through
 * setReplyResult before finishing the activity.
 */
package com.belvaza.bbs.activity;

class ReplayBottomFinishRunnable implements Runnable {

    private final ReplayBottomClickListener listener;

    ReplayBottomFinishRunnable(ReplayBottomClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.setReplyResult(listener.activity.replyContent, listener.activity.replyTarget);
        listener.activity.finish();
    }
}
