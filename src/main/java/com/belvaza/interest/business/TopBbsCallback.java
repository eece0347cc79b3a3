/*
 * Handles the reply to TopBbsManager.setTop. On success it shows a toast and broadcasts the pinned
 * post, using the post object kept from the request.
 */
package com.belvaza.interest.business;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;

class TopBbsCallback extends TextProgressTaskCallback {

    final TopBbsManager manager;
    /**
     * The full post is kept from the request so receivers get it without another lookup.
     */
    final BbsInfoResult bbsInfo;

    TopBbsCallback(TopBbsManager mgr, BbsInfoResult info) {
        manager = mgr;
        bbsInfo = info;
    }

    /**
     * The response content is not checked; reaching success is enough to show the toast and send
     * the broadcast.
     */
    protected void handleResult(DefaultResResult response) {
        ToastUtils.show(manager.context, "置顶帖子成功");
        Intent i = new Intent("action_interest_bbs_top");
        i.putExtra("arg_interest_bbs_info", bbsInfo);
        manager.context.sendBroadcast(i);
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String text) {
        // Logs the raw reply text; a new response holder is returned for every reply.
        AppLog.log("---调用置顶帖子接口  返回结果： "+text);
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object result) {
        DefaultResResult response = (DefaultResResult) result;
        handleResult(response);
    }
}
