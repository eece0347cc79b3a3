package com.belvaza.basebusiness.widget;

import android.view.KeyEvent;
import android.view.View;

/**
 * Delete key on box 6. Box 6 stays enabled once filled, so a first delete empties it; delete on
 * the empty box steps back to box 5 as DeleteKeyListener does for the middle boxes.
 */
class LastCodeBoxKeyListener implements View.OnKeyListener {

    final VerificationCodeWidget widget;

    LastCodeBoxKeyListener(VerificationCodeWidget widget) {
        this.widget = widget;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (widget.codeBox6.getText().length() > 0) {
                widget.codeBox6.setText("");
            } else {
                // Emptying box 5 fires its watcher, which greys it and focuses it again.
                widget.codeBox5.setText("");
                widget.focusBox(5);
                widget.codeBox6.setEnabled(false);
            }
            return true;
        }
        return false;
    }
}
