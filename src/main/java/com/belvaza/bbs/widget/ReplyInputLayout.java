/*
 * Inflates its own layout into itself and exposes the edit text, emoji button and send text
 * through getters for the host to wire up; this class only keeps the send colour in step with the
 * text. A watcher recolours after every edit, and the constructor colours once so the first state
 * matches the initial text.
 */
package com.belvaza.bbs.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.fjykt.R;

/**
 * The reply input of the comment details: emoji button, text and send. The send text is in the
 * colour send_code while there is text to send, grey otherwise.
 */
public class ReplyInputLayout extends LinearLayout {

    private final EditText editText;
    private final ImageView faceButton;
    private final TextView sendView;

    public ReplyInputLayout(Context context) {
        this(context, null);
    }

    public ReplyInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bbs_widget_reply_input, this, true);
        editText = (EditText) findViewById(R.id.et_reply_content);
        faceButton = (ImageView) findViewById(R.id.iv_reply_face);
        sendView = (TextView) findViewById(R.id.tv_reply_send);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendColor();
            }
        });
        updateSendColor();
    }

    private void updateSendColor() {
        // Trimming makes whitespace-only text count as empty: "  " leaves send grey, while " a"
        // turns it send_code.
        boolean hasText = editText.getText().toString().trim().length() > 0;
        sendView.setTextColor(getResources().getColor(hasText ? R.color.send_code : R.color.bbs_text_secondary));
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getFaceButton() {
        return faceButton;
    }

    public TextView getSendView() {
        return sendView;
    }
}
