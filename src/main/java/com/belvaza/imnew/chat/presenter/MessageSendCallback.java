/*
 * Reports the outcome of ChatPresenter.sendTimMessage. A failure hands the code, the description
 * and the original message to the view. Success publishes a null MessageEvent, which
 * ChatPresenter.update treats as a refresh and the list presenters pass on to their views.
 */
package com.belvaza.imnew.chat.presenter;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.belvaza.imnew.model.ChatMessage2;

class MessageSendCallback implements TIMValueCallBack<TIMMessage> {

    final ChatPresenter presenter;
    final ChatMessage2 message;

    MessageSendCallback(ChatPresenter presenter, ChatMessage2 message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void onError(int code, String desc) {
        presenter.view.onSendMessageFail(code, desc, message);
    }

    @Override
    public void onSuccess(TIMMessage timMessage) {
        onSent(timMessage);
    }

    public void onSent(TIMMessage message) {
        //重新触发新消息事件，刷新列表
        MessageEvent.getInstance().onNewMessage(null);
    }
}
