/*
 * Shows the soft keyboard through the keyboardHelper of BbsReplayBottomActivity when this posted
 * task runs.
 */
package com.belvaza.bbs.activity;

class ReplayBottomLoadRunnable implements Runnable {

    final BbsReplayBottomActivity activity;

    ReplayBottomLoadRunnable(BbsReplayBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.keyboardHelper.showKeyboard();
    }
}
