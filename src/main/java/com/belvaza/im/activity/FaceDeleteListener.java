package com.belvaza.im.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * The emoji panel's delete key: deletes before the cursor as the keyboard's delete key does (a
 * whole emoji at once).
 */
class FaceDeleteListener implements View.OnClickListener {
    final BaseChatActivity activity;

    FaceDeleteListener(BaseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
