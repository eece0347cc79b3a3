package com.belvaza.imnew.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the message list closes the emoji panel; the touch itself goes on to the list.
 */
class ListTouchListener implements View.OnTouchListener {
    final WXChatActivity activity;

    ListTouchListener(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.keyboardContainer.setVisibility(View.GONE);
        }
        return false;
    }
}
