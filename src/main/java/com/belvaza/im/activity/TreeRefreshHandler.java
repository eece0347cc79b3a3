/*
 * Pull-to-refresh handler for the contacts tree: a pull starts only while the tree sits at its
 * top, and starting reloads the signed-in user's contacts.
 */
package com.belvaza.im.activity;

import android.view.View;

import com.pulltorefresh.PtrFrameLayout;
import com.pulltorefresh.PtrHandler;

/**
 * Pulling down at the top of the tree reloads the contacts.
 */
class TreeRefreshHandler implements PtrHandler {
    final CataLogTreeActivity activity;

    TreeRefreshHandler(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadContacts(activity.loginUser.getId());
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // canScrollVertically(-1) is false only at the very top; anywhere lower, the gesture
        // scrolls the list instead.
        return !activity.treeView.canScrollVertically(-1);
    }
}
