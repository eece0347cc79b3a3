package com.belvaza.imnew.activity;

import com.belvaza.ui.widget.MyGridView;

/**
 * A tap on the blank part of the member grid leaves delete mode.
 */
class AppGridListener implements MyGridView.GridListener {

    final WXCgroupOperateyActivity activity;

    AppGridListener(WXCgroupOperateyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlankClick() {
        if (activity.memberAdapter.isDeleteMode()) {
            activity.memberAdapter.setDeleteMode(false);
            activity.memberAdapter.notifyDataSetChanged();
        }
    }
}
