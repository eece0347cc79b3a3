/*
 * Toggles IndexActivity.isFemale on each click and mirrors it on the switch's selected state, so
 * the field and the switch shown stay in step.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * 完善信息对话框中的性别开关：每点一次在男、女之间切换（选中状态表示女）。
 */
class IndexGenderSwitchListener implements View.OnClickListener {
    final IndexActivity activity;
    final ImageView switchView;

    IndexGenderSwitchListener(IndexActivity activity, ImageView switchView) {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        activity.isFemale = !activity.isFemale;
        switchView.setSelected(activity.isFemale);
    }
}
