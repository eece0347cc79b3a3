/*
 * Finishes one history page request from ChatPresenter.loadHistory: it clears the in-flight flag,
 * converts the messages and shows them as one batch.
 */
package com.belvaza.imnew.chat.presenter;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.tim.MessageConverter;

import java.util.ArrayList;
import java.util.List;

class HistoryCallback implements TIMValueCallBack<List<TIMMessage>> {

    final ChatPresenter presenter;

    HistoryCallback(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int i, String s) {
        // The flag is cleared on error too, so the next loadHistory call can retry; otherwise
        // paging would stay blocked.
        presenter.loadingHistory = false;
    }

    @Override
    public void onSuccess(List<TIMMessage> timMessages) {
        onHistoryLoaded(timMessages);
    }

    public void onHistoryLoaded(List<TIMMessage> messages) {
        // Cleared first, as in onError, so the next page request is accepted.
        presenter.loadingHistory = false;
        List<ChatMessage2> chatMessages = new ArrayList<>();
        for (TIMMessage msg : messages) {
            // Null entries, messages marked deleted and messages the converter returns null for
            // are all left out.
            if (msg != null && msg.status() != TIMMessageStatus.HasDeleted) {
                ChatMessage2 chatMessage2 = MessageConverter.convert(msg);
                if (chatMessage2 == null) continue;
                // Inserting at index 0 reverses the SDK's order; for example, [c, b, a] becomes
                // [a, b, c].
                chatMessages.add(0, chatMessage2);
            }
        }

        // Called even when nothing survives filtering, in which case the list is empty.
        presenter.view.showMessages(chatMessages);
    }
}
