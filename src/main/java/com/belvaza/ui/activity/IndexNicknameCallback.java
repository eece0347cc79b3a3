/*
 * Handles the server answer to the nickname and gender update, and the answer's data is not read.
 * On success it changes and saves the cached login user, closes the dialog, shows a toast and
 * sends the circle-refresh broadcast. On failure it only shows a toast.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * 完善昵称、性别的结果：成功后更新当前用户、关闭对话框并刷新同学圈。
 */
class IndexNicknameCallback extends TextTaskCallback {
    final IndexActivity activity;
    final String nickName;
    final String gender;

    IndexNicknameCallback(IndexActivity activity, String nickName, String gender) {
        this.activity = activity;
        this.nickName = nickName;
        this.gender = gender;
    }

    @Override
    protected ResponseData<String> createResponseData(String body) {
        return new IndexTextResponse();
    }

    @Override
    protected void success(Object result) {
        LoginUserResult user = activity.loginUser;
        if (user != null) {
            user.setNickname(nickName);
            user.setSex(gender);
            // Marking the nickname as checked, then saving the user through appPreference, keeps
            // the stored profile in step with what was sent.
            user.setCheckNickname(true);
            if (activity.appPreference != null) {
                activity.appPreference.setUserInfo(user);
            }
        }
        if (activity.perfectInfoDialog != null) {
            activity.perfectInfoDialog.dismiss();
        }
        activity.showToastMessage("资料已完善");
        activity.sendPublishBbsUpdateBroadcast();
    }

    @Override
    protected void failed(String message) {
        // A null message falls back to a fixed text.
        activity.showToastMessage(message == null ? "提交失败" : message);
    }
}
