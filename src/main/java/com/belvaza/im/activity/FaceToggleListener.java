package com.belvaza.im.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.belvaza.emoji.FaceRelativeLayout;

/**
 * Hides the soft keyboard when the emoji panel opens, so the two do not stack.
 */
class FaceToggleListener implements FaceRelativeLayout.OnFacePanelToggleListener {
    final BaseChatActivity activity;

    FaceToggleListener(BaseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFacePanelToggled(boolean visible) {
        if (visible) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
        }
    }
}
