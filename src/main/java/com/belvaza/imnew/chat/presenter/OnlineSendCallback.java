/*
 * Handles the outcome of ChatPresenter.sendOnlineMessage. A failure goes to the view's
 * send-failure handler with the original message. Success does nothing, so, unlike
 * MessageSendCallback, no MessageEvent is published.
 */
package com.belvaza.imnew.chat.presenter;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.belvaza.imnew.model.ChatMessage2;

class OnlineSendCallback implements TIMValueCallBack<TIMMessage> {

    final ChatPresenter presenter;
    final ChatMessage2 message;


    OnlineSendCallback(ChatPresenter presenter, ChatMessage2 message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void onError(int code, String desc) {
        presenter.view.onSendMessageFail(code, desc, message);
    }

    @Override
    public void onSuccess(TIMMessage timMessage) {
        onOnlineSent(timMessage);
    }

    public void onOnlineSent(TIMMessage message) {
    }
}
