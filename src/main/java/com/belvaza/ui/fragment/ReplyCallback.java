/*
 * Progress-showing callback for a reply post from FragmentMessage; a successful reply shows a
 * short toast and closes the reply dialog.
 */
package com.belvaza.ui.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.bbs.ReplyBbsResponseData;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;
import com.belvaza.ui.widget.ToastUtils;

class ReplyCallback extends TextProgressTaskCallback {
    final FragmentMessage fragment;
    ReplyCallback(FragmentMessage message1){
    this.fragment = message1;
    }
    protected void handleReplyResult(ReplyBbsResult result) {
        // 提示回复成功
        ToastUtils.showShort(getContext(), "回复成功");
        // This class closes the dialog only here, on success.
        fragment. replyDialog.close();
    }

    @Override
    protected ResponseData<ReplyBbsResult> createResponseData(String body) {
        return new ReplyBbsResponseData();
    }

    @Override
    protected void success(Object result) {
        handleReplyResult((ReplyBbsResult) result);
    }
}
