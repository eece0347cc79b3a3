package com.belvaza.basebusiness.widget;

import android.view.View;

/**
 * The clear button empties the phone field; the text watcher then hides the button and tells the
 * listener.
 */
class EditPhoneClearClickListener implements View.OnClickListener {

    final EditPhoneWidget widget;

    EditPhoneClearClickListener(EditPhoneWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        widget.phoneEdit.setText("");
        widget.phoneEdit.requestFocus();
    }
}
