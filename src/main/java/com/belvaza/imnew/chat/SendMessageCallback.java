/*
 * Receives send results from the chat client and posts a refresh of the chat view to the
 * presenter's handler for success, for errors and for every progress update. Errors are logged
 * with their code and text first. The three posted runnables perform the same refresh.
 */
package com.belvaza.imnew.chat;

import com.hyphenate.helpdesk.callback.Callback;
import com.belvaza.utils.AppLog;

class SendMessageCallback implements Callback {

    final ChatPresenter presenter;

    SendMessageCallback(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        presenter.handler.post(new SendSuccessRunnable(this));
    }

    @Override
    public void onError(int error, String errorMsg) {
        AppLog.print("环信消息发送失败：" + "(" + error + ")" + errorMsg);
        presenter.handler.post(new SendErrorRunnable(this));
    }

    @Override
    public void onProgress(int progress, String status) {
        presenter.handler.post(new SendProgressRunnable(this));
    }

}
