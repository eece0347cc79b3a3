/*
 * Handles the delete-friend entry of the user menu by closing the menu and opening the activity's
 * confirmation dialog for the same user.
 */
package com.belvaza.bbs.activity;

import android.view.View;

import com.belvaza.bbs.dialog.UserMenuDialog;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;

/** "删除好友" in the user menu: asks for confirmation. */
class UserMenuListener implements View.OnClickListener {
    final HomePageActivity activity;
    final UserMenuDialog dialog;
    final BbsUserInfoResult userInfo;

    UserMenuListener(HomePageActivity activity, UserMenuDialog dialog, BbsUserInfoResult userInfo) {
        this.activity = activity;
        this.dialog = dialog;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // The menu is dismissed before the confirmation opens, so the two dialogs never show
        // together.
        dialog.dismiss();
        activity.showDeleteDialog(userInfo);
    }
}
