/*
 * Runnable that re-renders the user info on FragmentMy when it runs.
 */
package com.belvaza.ui.fragment;

class MyRefreshRunnable implements Runnable {
    final FragmentMy fragment;

    MyRefreshRunnable(FragmentMy my) {
        this.fragment = my;
    }

    @Override
    public void run() {
        fragment.showUserInfo();
    }
}
