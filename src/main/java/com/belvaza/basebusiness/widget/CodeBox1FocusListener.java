/*
 * Colors box 1's underline by focus: gaining focus turns it black and tells the host, if any, that
 * editing started, and losing focus turns it gray only when the box is empty.
 */
package com.belvaza.basebusiness.widget;

import android.view.View;

import com.drarara.fjykt.R;

/**
 * Underline of code box 1: black while focused or filled, gray when it loses the focus empty.
 */
class CodeBox1FocusListener implements View.OnFocusChangeListener {

    final VerificationCodeWidget widget;

    CodeBox1FocusListener(VerificationCodeWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            widget.codeBox1.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_black);
            if (widget.listener != null) {
                widget.listener.onEditingStarted();
            }
        } else if (widget.codeBox1.getText().length() == 0) {
            widget.codeBox1.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_gray);
        }
    }
}
