/*
 * One-shot layout listener. It reapplies the stored menu.maxCount once layout is done, then
 * unregisters itself, so it acts only on the first global layout after it is added.
 */
package com.belvaza.ui.fragment;

import android.view.ViewTreeObserver;

class MenuGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FragmentMessageMenu menu;
    MenuGlobalLayoutListener(FragmentMessageMenu menu){
        this.menu = menu;
    }
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        menu.applyMaxCount(menu.maxCount);
        menu.remindLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
