/*
 * Handles the reply to a request that removes a post from an interest circle. createResponseData
 * supplies the reply object, and success casts the parsed result to DefaultResResult. It then
 * shows a toast and broadcasts action_interest_remove_bbs, with the circle id under
 * arg_interest_id and the post id under arg_interest_bbs_id.
 */
package com.belvaza.interest.business;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;

class RemoveBbsCallback extends TextProgressTaskCallback
{
    final long interestId;

    final long bbsId;

    final RemoveBbsHelper owner;

    RemoveBbsCallback(RemoveBbsHelper owner, long interestId, long bbsId)
    {
        this.owner = owner;
        this.interestId = interestId;
        this.bbsId = bbsId;
    }

    /**
     * owner.context is used both for the toast and for sendBroadcast, so the helper must hold a
     * usable context when the reply arrives.
     */
    protected void onRemoveBbsSuccess(DefaultResResult response)
    {
        ToastUtils.show(owner.context, "移除帖子成功");
        Intent intent = new Intent("action_interest_remove_bbs");
        intent.putExtra("arg_interest_id", interestId);
        intent.putExtra("arg_interest_bbs_id", bbsId);
        owner.context.sendBroadcast(intent);
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String arg0)
    {
        AppLog.debug("---调用移除帖子接口  返回结果： " + arg0);
        // arg0 is used only for the debug log, and each call returns a new DefaultResponseData.
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object arg0)
    {
        onRemoveBbsSuccess((DefaultResResult) arg0);
    }
}
