/*
 * Handles the reply to BannedUserManager.removeBannedUser. On success it shows a toast on the
 * manager's context and calls the caller's listener if one was given.
 */
package com.belvaza.interest.business;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;

class UnbanCallback extends TextProgressTaskCallback {

    final BannedUserManager manager;
    final BannedUserManager.OnUnbannedListener listener;

    UnbanCallback(BannedUserManager manager, BannedUserManager.OnUnbannedListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    /**
     * The response content is not checked, and no broadcast is sent, so only the listener learns
     * about the change.
     */
    protected void handleResult(DefaultResResult response) {
        ToastUtils.show(manager.context, "解禁用户成功");
        if (listener != null) {
            listener.onUnbanned();
        }
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String text) {
        // Logs the raw reply text; a new response holder is returned for every reply.
        AppLog.log("---调用解禁用户接口  返回结果： "+text);
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object result) {
        DefaultResResult response = (DefaultResResult) result;
        handleResult(response);
    }
}
