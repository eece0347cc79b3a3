/*
 * Result callback for sending a shared message. An error shows a share-failed toast. Success shows
 * a share-succeeded toast and then notifies the message event hub with a null message.
 */
package com.belvaza.imnew.widget;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.belvaza.ui.widget.ToastUtils;

class ShareCallback implements TIMValueCallBack {
    final ShareDialog dialog;

    ShareCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(int code, String desc){
        ToastUtils.show(dialog.getContext(), "分享失败");
    }

    @Override
    public void onSuccess(Object result){
        // The result is cast to TIMMessage, so a success value of any other type throws here.
        onMessageSent((TIMMessage) result);
    }

    public void onMessageSent(TIMMessage message) {
        ToastUtils.show(dialog.getContext(), "分享成功");
        MessageEvent.getInstance().onNewMessage(null);
    }
}
