package com.belvaza.basebusiness.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarara.fjykt.R;

/**
 * Watches box 6. A digit there completes the code: the six boxes are joined and handed to the
 * listener. Box 6 is left enabled so the code can still be corrected.
 */
class LastCodeBoxTextWatcher implements TextWatcher {

    final VerificationCodeWidget widget;

    LastCodeBoxTextWatcher(VerificationCodeWidget widget) {
        this.widget = widget;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            widget.codeBox6.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_black);
            widget.codeBox6.setTextColor(widget.getResources().getColor(R.color.black));
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < widget.codeViews.size(); i++) {
                code.append(widget.codeViews.get(i).getText().toString().trim());
            }
            if (code.length() == widget.codeViews.size() && widget.listener != null) {
                widget.listener.onCodeCompleted(code.toString());
            }
        } else {
            widget.codeBox6.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
