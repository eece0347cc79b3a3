/*
 * Phone-field editor-action listener that keeps the widget but returns false, so keyboard actions
 * get the default handling.
 */
package com.belvaza.basebusiness.widget;

import android.view.KeyEvent;
import android.widget.TextView;

class EditPhoneEditorListener implements TextView.OnEditorActionListener {

    final EditPhoneWidget widget;

    EditPhoneEditorListener(EditPhoneWidget widget) {
        this.widget = widget;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
