package com.belvaza.basebusiness.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the phone field in the spaced form "NNN NNNN NNNN" (13 characters for 11 digits), which is
 * the only form the login screen accepts, and reports every change to the widget's listener.
 */
class EditPhoneTextWatcher implements TextWatcher {

    /** Digits kept: a mainland mobile number. */
    private static final int MAX_DIGITS = 11;

    final EditPhoneWidget widget;

    EditPhoneTextWatcher(EditPhoneWidget widget) {
        this.widget = widget;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Rewriting the text below calls this watcher again: pendingFlag marks that pass.
        if (widget.pendingFlag) {
            return;
        }
        String text = s.toString();
        String formatted = format(text);
        if (!formatted.equals(text)) {
            int cursor = widget.phoneEdit.getSelectionEnd();
            int digitsBeforeCursor = countDigits(text, cursor < 0 ? text.length() : cursor);
            widget.pendingFlag = true;
            try {
                s.replace(0, s.length(), formatted);
            } finally {
                widget.pendingFlag = false;
            }
            widget.phoneEdit.setSelection(positionAfterDigits(formatted, digitsBeforeCursor));
        }

        String phone = s.toString();
        if (phone.trim().length() > 0) {
            widget.clearLayout.setVisibility(widget.phoneEdit.hasFocus() ? View.VISIBLE : View.GONE);
            widget.setHighlighted(true);
        } else {
            widget.clearLayout.setVisibility(View.GONE);
            widget.setHighlighted(widget.phoneEdit.hasFocus());
        }
        if (widget.listener != null) {
            widget.listener.onEditingStarted();
            widget.listener.onPhoneCompleted(phone.trim());
        }
    }

    /**
     * Keeps the first 11 digits and puts a space after the 3rd and the 7th: "13800138000" gives
     * "138 0013 8000", "1380" gives "138 0".
     */
    static String format(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length() && digits.length() < MAX_DIGITS; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    private static int countDigits(String text, int end) {
        int n = 0;
        for (int i = 0; i < end && i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                n++;
            }
        }
        return n;
    }

    /** The index just after the given number of digits in the formatted text. */
    private static int positionAfterDigits(String formatted, int digits) {
        if (digits <= 0) {
            return 0;
        }
        int n = 0;
        for (int i = 0; i < formatted.length(); i++) {
            if (formatted.charAt(i) != ' ') {
                n++;
                if (n == digits) {
                    return i + 1;
                }
            }
        }
        return formatted.length();
    }
}
