/*
 * Handles the reply to HomePageActivity.loadUserInfo. On success it sets the title to the nickname
 * and starts a friendship check whose result goes to UserInfoRefreshCallback. The error, failure
 * and server-failure paths call stopRefreshing, and failure also shows the message as a toast.
 */
package com.belvaza.bbs.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.bbs.BbsUserInfoResponse;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;

class UserInfoCallback extends TextTaskCallback {
    final HomePageActivity activity;
    /**
     * Passed through from loadUserInfo; 1 makes UserInfoRefreshCallback reload posts from page 1.
     */
    final int requestType;

    UserInfoCallback(HomePageActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    protected void onUserInfoLoaded(BbsUserInfoResult userInfo) {
        activity.titleView.setText(userInfo.getNickName());
        activity.checkFriendship(
                String.valueOf(activity.userId),
                new UserInfoRefreshCallback(this, userInfo));
    }

    @Override
    protected ResponseData<BbsUserInfoResult> createResponseData(String jsondata) {
        return new BbsUserInfoResponse();
    }

    @Override
    public void error(RemoteAccessorException e) {
        super.error(e);
        activity.stopRefreshing();
    }

    @Override
    protected void failed(String msg) {
        activity.stopRefreshing();
        activity.showToast(msg);
    }

    /**
     * Stops refreshing every time it is queried, before returning the base class's answer.
     */
    @Override
    public boolean isServerFailed() {
        activity.stopRefreshing();
        return super.isServerFailed();
    }

    @Override
    protected void success(Object rpdata) {
        onUserInfoLoaded((BbsUserInfoResult) rpdata);
    }
}
