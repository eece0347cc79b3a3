package com.belvaza.bbs.activity;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsUserInfoResult;

/** The title bar's more button (shown for a friend): opens the user menu. */
class MoreClickListener implements View.OnClickListener {
    final HomePageActivity activity;
    final BbsUserInfoResult userInfo;

    MoreClickListener(HomePageActivity activity, BbsUserInfoResult userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        activity.showUserMenu(userInfo);
    }
}
