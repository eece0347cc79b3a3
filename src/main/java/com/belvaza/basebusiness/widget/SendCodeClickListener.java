package com.belvaza.basebusiness.widget;

import android.view.View;

/**
 * Passes a tap on the send button to the widget's SendClickListener, if one is set.
 */
class SendCodeClickListener implements View.OnClickListener {

    final SendValidationCodeWidget widget;

    SendCodeClickListener(SendValidationCodeWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        if (widget.clickListener != null) {
            widget.clickListener.onSendClick();
        }
    }
}
