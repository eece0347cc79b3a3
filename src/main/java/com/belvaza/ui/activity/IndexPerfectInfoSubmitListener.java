/*
 * Submits the profile dialog: it hides the keyboard, then passes the nickname to
 * IndexActivity.updateNickname. The dialog is not closed here.
 */
package com.belvaza.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 完善信息“提交”：收起键盘并提交昵称和性别；对话框在提交成功后关闭。
 */
class IndexPerfectInfoSubmitListener implements View.OnClickListener {
    final IndexActivity activity;
    final EditText nickEdit;

    IndexPerfectInfoSubmitListener(IndexActivity activity, EditText nickEdit) {
        this.activity = activity;
        this.nickEdit = nickEdit;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(nickEdit.getWindowToken(), 0);
        }
        // Trimming means "  Tom " is sent as "Tom", and input of only spaces becomes an empty
        // string.
        activity.updateNickname(nickEdit.getText().toString().trim());
    }
}
