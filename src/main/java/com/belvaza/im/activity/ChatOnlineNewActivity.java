package com.belvaza.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belvaza.broadcast.BroadcastListener;
import com.belvaza.broadcast.BroadcastRegistrar;
import com.belvaza.ui.common.ImMessageManager;
import com.drarara.fjykt.im.entities.ChatMessageInfo;
import com.zz.it.kefu_huanxin.KefuConfig;
import com.zz.it.kefu_huanxin.KefuHuanxinClient;

/**
 * Chat with the customer service account "66": what is sent goes to the customer service (and is
 * shown sent or failed as it answers), what it sends (stored by ImMessageManager) shows as it
 * arrives. The title falls back to "在线客服".
 */
public class ChatOnlineNewActivity extends ChatOnlineActivity implements BroadcastListener {

    private BroadcastRegistrar serviceReceiver;

    @Override
    protected void onCreate() {
        super.onCreate();
        if (adapter != null) {
            serviceReceiver = new BroadcastRegistrar(this, ImMessageManager.hxChatReceiverAction);
            serviceReceiver.setListener(this);
            serviceReceiver.register();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serviceReceiver != null) {
            serviceReceiver.unregister();
        }
    }

    @Override
    protected String getChatTitle() {
        return TextUtils.isEmpty(chatUser.getName()) ? "在线客服" : chatUser.getName();
    }

    @Override
    protected void deliver(final ChatMessageInfo message) {
        ImMessageManager.getInstance().sendKefuMessage(message.getMessage(), KefuConfig.IM_SERVICE_NUMBER,
                new KefuHuanxinClient.KefuCallback() {
                    @Override
                    public void onSuccess() {
                        messageDao.updateSendStatus(message.getMsgId());
                        message.setStatusCall(1);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String error) {
                        messageDao.markSendFailed(Long.parseLong(message.getMsgId()));
                        message.setStatusCall(-1);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /** A message of the customer service arrived (and is stored). */
    @Override
    public void onReceive(Context context, Intent intent) {
        loadMessages();
    }
}
