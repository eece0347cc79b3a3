/*
 * Delivers the newest message of one Tencent conversation, as requested by
 * EasemobConversationPresenter.loadConversations, to the list view as that row's preview.
 */
package com.belvaza.imnew.chat.presenter;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.belvaza.imnew.model.tim.MessageConverter;

import java.util.List;

class EasemobLastMessageCallback implements TIMValueCallBack<List<TIMMessage>> {

    final EasemobConversationPresenter presenter;

    EasemobLastMessageCallback(EasemobConversationPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A failed request is ignored, so that row gets no preview.
     */
    @Override
    public void onError(int i, String s) {
        //最后一条消息加载失败
    }

    @Override
    public void onSuccess(List<TIMMessage> timMessages) {
        onLastMessage(timMessages);
    }

    /**
     * Empty results are skipped; otherwise the single requested message is converted and shown.
     */
    public void onLastMessage(List<TIMMessage> msg) {
        //获取到了最后一条

        if (msg.size() > 0)
            presenter.view.updateMessage(MessageConverter.convert(msg.get(0)));
    }
}
