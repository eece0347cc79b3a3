/*
 * Handles Back on release for BbsReplayBottomActivity: it hides the keyboard, records the reply
 * content and target, finishes the activity and consumes the event. Any other key, and the
 * press-down of Back, is left unhandled.
 */
package com.belvaza.bbs.activity;

import android.view.KeyEvent;
import android.view.View;

class ReplayBottomKeyListener implements View.OnKeyListener {

    final BbsReplayBottomActivity activity;

    ReplayBottomKeyListener(BbsReplayBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean consumed = false;
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
            activity.hideKeyboard();
            activity.setReplyResult(activity.replyContent, activity.replyTarget);
            activity.finish();
            consumed = true;
        }
        return consumed;
    }
}
