/*
 * Text watcher that ignores the before and during callbacks and passes each finished edit of the
 * chat input to the activity.
 */
package com.belvaza.im.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells the chat screen each time its input changes.
 */
class InputTextWatcher implements TextWatcher {
    final BaseChatActivity activity;

    InputTextWatcher(BaseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, from typing or from setText alike, so onInputSetup is called
        // often.
        activity.onInputSetup();
    }
}
