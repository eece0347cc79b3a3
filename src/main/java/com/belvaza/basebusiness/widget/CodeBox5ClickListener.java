package com.belvaza.basebusiness.widget;

import android.view.View;

/**
 * Tap on code box 5. Only the box being typed into is enabled, so a tap arrives only when box 5
 * is the current one: it keeps the focus there and tells the host that editing started.
 */
class CodeBox5ClickListener implements View.OnClickListener {

    final VerificationCodeWidget widget;

    CodeBox5ClickListener(VerificationCodeWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        widget.focusBox(5);
        if (widget.listener != null) {
            widget.listener.onEditingStarted();
        }
    }
}
