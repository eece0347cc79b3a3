package com.belvaza.imnew.activity;

import android.view.View;

/**
 * "确定" of the delete-member dialog: removes the member at the tapped position.
 */
class ConfirmDeleteListener implements View.OnClickListener {

    final WXCgroupOperateyActivity activity;
    final int position;

    ConfirmDeleteListener(WXCgroupOperateyActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.memberDialog.dismiss();
        activity.removeMember(activity.memberAdapter.getItem(position).getUser());
    }
}
