/*
 * Handles the reply to TopBbsManager.cancelTop. On success it shows a toast, broadcasts the
 * unpinned post id, then calls the caller's callback if one was given.
 */
package com.belvaza.interest.business;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;

class TopCancelCallback extends TextProgressTaskCallback {

    final TopBbsManager manager;
    final long bbsId;
    final TopBbsManager.CancelTopCallback callback;

    TopCancelCallback(TopBbsManager mgr, long id, TopBbsManager.CancelTopCallback cb) {
        manager = mgr;
        bbsId = id;
        callback = cb;
    }

    /**
     * The response content is not checked; reaching success triggers the toast, the broadcast and
     * the callback in that order.
     */
    protected void handleResult(DefaultResResult response) {
        ToastUtils.show(manager.context, "取消置顶帖子成功");
        Intent success = new Intent("action_interest_bbs_top_cancel");
        success.putExtra("arg_interest_bbs_id", bbsId);
        manager.context.sendBroadcast(success);
        if (callback != null) {
            callback.onCancelled();
        }
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String text) {
        // Logs the raw reply text; a new response holder is returned for every reply.
        AppLog.log("---调用取消置顶帖子接口  返回结果： "+text);
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object result) {
        DefaultResResult response = (DefaultResResult) result;
        handleResult(response);
    }
}
