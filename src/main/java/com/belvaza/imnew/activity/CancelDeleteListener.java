package com.belvaza.imnew.activity;

import android.view.View;

/**
 * "取消" of the group screen's dialog: closes it.
 */
class CancelDeleteListener implements View.OnClickListener {

    final WXCgroupOperateyActivity activity;

    CancelDeleteListener(WXCgroupOperateyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.memberDialog.dismiss();
    }
}
