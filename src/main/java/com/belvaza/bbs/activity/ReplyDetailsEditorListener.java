/*
 * Sends the reply when the keyboard's send action fires in the reply editor. It returns false in
 * every case, so the action is never marked as consumed.
 */
package com.belvaza.bbs.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ReplyDetailsEditorListener implements TextView.OnEditorActionListener {

    final BBsReplyDetailsNewActivity activity;

    ReplyDetailsEditorListener(BBsReplyDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            activity.sendReply();
            return false;
        }
        return false;
    }
}
