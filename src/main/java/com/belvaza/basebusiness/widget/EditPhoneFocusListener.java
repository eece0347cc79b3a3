/*
 * Focus listener for the phone field that restyles the widget's underline and clear button.
 * Gaining focus draws the black line, shows the clear button only when the trimmed number is
 * non-empty, and calls the listener's onEditingFinished; losing focus keeps the line black only
 * for a non-empty number and always hides the clear button.
 */
package com.belvaza.basebusiness.widget;

import android.text.TextUtils;
import android.view.View;

import com.drarara.fjykt.R;

class EditPhoneFocusListener implements View.OnFocusChangeListener {

    final EditPhoneWidget widget;

    EditPhoneFocusListener(EditPhoneWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // 获得光标
            widget.backgroundLayout
                    .setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_black);
            // Trimmed, so a field holding only spaces counts as empty and gets no clear button.
            String number = widget.phoneEdit.getText().toString().trim();
            if ("".equals(number) || TextUtils.isEmpty(number)) {// 根据输入的号码进行显示
                widget.clearLayout.setVisibility(View.GONE);
            } else {
                widget.clearLayout.setVisibility(View.VISIBLE);
            }
            if (widget.listener != null) {
                widget.listener.onEditingFinished();
            }
        } else {
            // 失去光标
            String number = widget.phoneEdit.getText().toString().trim();
            if ("".equals(number) || TextUtils.isEmpty(number)) {// 根据输入的号码进行显示
                widget.backgroundLayout
                        .setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_gray);
            } else {
                widget.backgroundLayout
                        .setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_black);
            }
            widget.clearLayout.setVisibility(View.GONE);
        }
    }
}
