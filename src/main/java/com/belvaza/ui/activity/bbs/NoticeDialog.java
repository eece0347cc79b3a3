package com.belvaza.ui.activity.bbs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarara.fjykt.R;

/**
 * The reply bar of the circle notices: an input line with a send button shown at the bottom of
 * the screen over the soft keyboard. The send button calls onClick, the keyboard's send action
 * onConfirm; the caller reads getContent() and closes the bar once the reply is sent.
 */
public class NoticeDialog {

    /**
     * Receives the two ways of sending: the keyboard's send action and the send button.
     */
    public interface NoticeDialogListener {
        void onConfirm();

        void onClick();
    }

    private final Activity activity;
    private final PopupWindow popupWindow;
    private final EditText inputView;
    private NoticeDialogListener callback;

    public NoticeDialog(Activity activity) {
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_notice_reply, null);
        inputView = (EditText) contentView.findViewById(R.id.et_notice_reply);
        Button sendButton = (Button) contentView.findViewById(R.id.btn_notice_send);

        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND && callback != null) {
                    callback.onConfirm();
                    return true;
                }
                return false;
            }
        });
    }

    public void setHint(String hint) {
        inputView.setHint(hint);
    }

    public void setCallback(NoticeDialogListener callback) {
        this.callback = callback;
    }

    /**
     * Shows the bar at the bottom of the window holding the anchor and opens the keyboard.
     */
    public void show(View anchor) {
        if (activity.isFinishing()) {
            return;
        }
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        inputView.requestFocus();
        inputView.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /** The typed reply, trimmed. */
    public String getContent() {
        return inputView.getText().toString().trim();
    }

    /** Hides the keyboard and the bar. */
    public void close() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
