/*
 * Handler that syncs the red-dot indicators on FragmentMy with the app's dot state.
 */
package com.belvaza.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MyDotHandler extends Handler {
    final FragmentMy fragment;

    MyDotHandler(FragmentMy my) {
        this.fragment = my;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 有红点提示就显示，否则隐藏
        if (fragment.getApp().getDotState().setting_dot) {
            fragment.settingDotView.setVisibility(View.VISIBLE);
            fragment.menuDotView.setVisibility(View.VISIBLE);
        } else {
            fragment.settingDotView.setVisibility(View.GONE);
            fragment.menuDotView.setVisibility(View.GONE);
        }
    }

}
