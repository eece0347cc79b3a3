/*
 * Pull-to-refresh handler for FragmentMyFind that never lets a refresh start.
 */
package com.belvaza.ui.fragment;

import android.view.View;

import com.pulltorefresh.PtrFrameLayout;
import com.pulltorefresh.PtrHandler;

class FindRefreshListener implements
        PtrHandler {
    final FragmentMyFind fragment;

    FindRefreshListener(FragmentMyFind find) {
        this.fragment = find;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
        View header) {
        // Returning false blocks every pull gesture, so a pull never reaches onRefreshBegin.
        return false;
    }

}
