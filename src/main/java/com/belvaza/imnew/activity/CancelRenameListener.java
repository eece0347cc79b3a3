package com.belvaza.imnew.activity;

import android.view.View;

/**
 * "取消" of the group screen's dialog: closes it.
 */
class CancelRenameListener implements View.OnClickListener {

    final WXCgroupOperateyActivity activity;

    CancelRenameListener(WXCgroupOperateyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.renameDialog.dismiss();
    }
}
