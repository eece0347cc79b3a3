package com.belvaza.basebusiness.widget;

import android.view.View;

/**
 * Tap on code box 6. Only the box being typed into is enabled, so a tap arrives only when box 6
 * is the current one: it keeps the focus there and tells the host that editing started.
 */
class CodeBox6ClickListener implements View.OnClickListener {

    final VerificationCodeWidget widget;

    CodeBox6ClickListener(VerificationCodeWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        widget.focusBox(6);
        if (widget.listener != null) {
            widget.listener.onEditingStarted();
        }
    }
}
