package com.belvaza.imnew.chat.kefu;

import android.content.Context;

import com.belvaza.imnew.chat.ChatPresenter;
import com.belvaza.imnew.view.ChatView;

/**
 * The presenter of the customer-service chat ("66"): the Easemob chat presenter.
 */
public class KefuChatPresenter extends ChatPresenter {

    public KefuChatPresenter(Context context, ChatView chatView) {
        super(context, chatView);
    }
}
