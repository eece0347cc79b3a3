/*
 * Handles the rename dialog's confirm tap and the IM answer to the rename. onClick trims the
 * input. An empty name gets a toast and the dialog stays open; otherwise the dialog closes and
 * this listener is passed as the callback of modifyGroupName.
 */
package com.belvaza.imnew.activity;

import android.view.View;
import android.widget.EditText;

import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;

/**
 * "确定" of the rename dialog: renames the group to the typed name (an empty name is refused) and
 * shows the new name.
 */
class ConfirmRenameListener implements View.OnClickListener, TIMCallBack {

    final WXCgroupOperateyActivity activity;
    final EditText nameText;
    /**
     * Kept from onClick so that onSuccess applies the same trimmed name to both the group and the
     * title.
     */
    private String name;

    ConfirmRenameListener(WXCgroupOperateyActivity activity, EditText nameText) {
        this.activity = activity;
        this.nameText = nameText;
    }

    @Override
    public void onClick(View v) {
        name = nameText.getText().toString().trim();
        if (name.length() == 0) {
            activity.showToastMessage("群名称不能为空");
            return;
        }
        activity.renameDialog.dismiss();
        TIMGroupManager.getInstance().modifyGroupName(activity.group.getIdentify(), name, this);
    }

    @Override
    public void onError(int code, String desc) {
        activity.showToastMessage("修改群名称失败：" + desc);
    }

    @Override
    public void onSuccess() {
        activity.group.setName(name);
        activity.titleText.setText(name);
    }
}
