/*
 * Cancels the profile dialog. It hides the soft keyboard using the nickname field's window token,
 * dismisses the dialog and switches the bottom tab to TAB_HOME, leaving the circle tab.
 */
package com.belvaza.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 完善信息“取消”：收起键盘、关闭对话框，并回到首页（未完善昵称不能进同学圈）。
 */
class IndexPerfectInfoCancelListener implements View.OnClickListener {
    final IndexActivity activity;
    final EditText nickEdit;

    IndexPerfectInfoCancelListener(IndexActivity activity, EditText nickEdit) {
        this.activity = activity;
        this.nickEdit = nickEdit;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(nickEdit.getWindowToken(), 0);
        }
        // perfectInfoDialog is used without a null check, so this listener must only be attached
        // while the dialog exists.
        activity.perfectInfoDialog.dismiss();
        activity.tabView.setCurrentTab(IndexActivity.TAB_HOME);
    }
}
