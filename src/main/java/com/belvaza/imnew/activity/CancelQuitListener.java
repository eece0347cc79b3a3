package com.belvaza.imnew.activity;

import android.view.View;

/**
 * "取消" of the group screen's dialog: closes it.
 */
class CancelQuitListener implements View.OnClickListener {

    final WXCgroupOperateyActivity activity;

    CancelQuitListener(WXCgroupOperateyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.memberDialog.dismiss();
    }
}
