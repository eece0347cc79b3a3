/*
 * Forwards each max-count change from RemindLineaLayout to the menu. It also keeps the value in
 * menu.maxCount so MenuGlobalLayoutListener can reapply it after layout.
 */
package com.belvaza.ui.fragment;

import com.belvaza.ui.widget.RemindLineaLayout;

class MenuRemindListener implements
        RemindLineaLayout.OnMaxCountListener {
    final FragmentMessageMenu menu;
    MenuRemindListener(FragmentMessageMenu menu){
        this.menu = menu;
    }
    @Override
    public void onMaxCountChanged(int maxCount) {
        menu.applyMaxCount(maxCount);
        // 先存下来，布局完成后在监听器中再使用
        menu.maxCount = maxCount;
    }
}
