/*
 * Finishes a user-info load once the friendship check returns. The int result drives the owner
 * menu and the adapter's friend state, and the adapter gets the user info. With requestType 1 the
 * posts reload from page 1; any other type only retitles the page and redraws the list.
 */
package com.belvaza.bbs.activity;

import com.belvaza.rest.entities.bbs.BbsUserInfoResult;

class UserInfoRefreshCallback implements HomePageActivity.PositionCallback {
    final UserInfoCallback callback;
    final BbsUserInfoResult result;

    UserInfoRefreshCallback(UserInfoCallback callback, BbsUserInfoResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onPositionResult(int position) {
        callback.activity.updateOwnerState(position, result);
        callback.activity.bbsAdapter.setFriendState(position);
        callback.activity.bbsAdapter.setUserInfo(result);
        if (callback.requestType == 1) {
            // Reset to page 1 so loadBbsList sends the first page without a lastId.
            callback.activity.pageIndex = 1;
            callback.activity.loadBbsList();
        } else if (callback.activity.bbsAdapter != null) {
            callback.activity.titleView.setText(result.getNickName());
            callback.activity.bbsAdapter.notifyDataSetChanged();
        }
    }
}
