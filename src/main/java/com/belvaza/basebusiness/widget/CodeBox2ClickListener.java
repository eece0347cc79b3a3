package com.belvaza.basebusiness.widget;

import android.view.View;

/**
 * Tap on code box 2. Only the box being typed into is enabled, so a tap arrives only when box 2
 * is the current one: it keeps the focus there and tells the host that editing started.
 */
class CodeBox2ClickListener implements View.OnClickListener {

    final VerificationCodeWidget widget;

    CodeBox2ClickListener(VerificationCodeWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        widget.focusBox(2);
        if (widget.listener != null) {
            widget.listener.onEditingStarted();
        }
    }
}
