package com.belvaza.basebusiness.widget;

import android.view.KeyEvent;
import android.view.View;

/**
 * Delete key on box 1. There is no box before it, so delete only empties box 1, which stays
 * enabled and focused.
 */
class FirstCodeBoxKeyListener implements View.OnKeyListener {

    final VerificationCodeWidget widget;

    FirstCodeBoxKeyListener(VerificationCodeWidget widget) {
        this.widget = widget;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Like DeleteKeyListener, only the key-down of delete is consumed.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (widget.codeBox1.getText().length() > 0) {
                widget.codeBox1.setText("");
            }
            widget.focusBox(1);
            return true;
        }
        return false;
    }
}
