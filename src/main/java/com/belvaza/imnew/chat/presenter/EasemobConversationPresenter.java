/*
 * Drives the conversation list when an Easemob service conversation exists, combining it with the
 * Tencent IM conversations. Construction subscribes to four event singletons and registers a
 * broadcast receiver, and stop releases them all. Through that receiver, EasemobBroadcastListener
 * pushes incoming Easemob messages to the view. loadConversations fills the view once and update
 * turns later events into incremental view changes, while EasemobLastMessageCallback fills in each
 * Tencent row's preview asynchronously.
 */
package com.belvaza.imnew.chat.presenter;

import android.content.Context;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.belvaza.broadcast.BroadcastRegistrar;
import com.belvaza.imnew.HxChatMessageHandler;
import com.belvaza.imnew.friend.ConversationContract;
import com.belvaza.imnew.model.ConversationItem;
import com.belvaza.imnew.model.GroupManager;
import com.belvaza.imnew.model.easemob.EasemobConversationItem;
import com.belvaza.imnew.model.tim.MessageConverter;
import com.belvaza.imnew.model.tim.TimConversationItem;
import com.belvaza.imnew.view.ConversationView;
import com.belvaza.utils.AppLog;
import com.zz.it.kefu_huanxin.KefuConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Same flow as ConversationListPresenter, except that the Easemob service conversation is listed
 * first, in place of a C2C conversation with the service id "66".
 */
public class EasemobConversationPresenter implements ConversationContract, Observer {

    /**
     * Package-private so EasemobBroadcastListener and EasemobLastMessageCallback can reach the
     * view.
     */
    ConversationView view;
    private Context context;
    private BroadcastRegistrar broadcastReceiver;


    public EasemobConversationPresenter(Context context, ConversationView view) {
        this.context = context;
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        FriendshipEvent.getInstance().addObserver(this);
        GroupEvent.getInstance().addObserver(this);

        // Same broadcast action as the plain list presenter, but handled by
        // EasemobBroadcastListener, which forwards the received messages.
        broadcastReceiver = new BroadcastRegistrar(this.context, HxChatMessageHandler.ACTION_HX_CHAT);
        broadcastReceiver.setListener(new EasemobBroadcastListener(this));
        broadcastReceiver.register();

        this.view  = view;
    }

    @Override
    public void loadConversations() {

        List<ConversationItem> items = new ArrayList<>();

        // The service conversation is considered only if the Easemob client has logged in before,
        // and it is listed only when it holds messages; for example, one with 0 messages gets no
        // row.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            // Looked up by the service account set in KefuConfig.
            Conversation easemobChat = ChatManager.getInstance().getConversation(KefuConfig.serviceAccount);
            if (easemobChat != null && easemobChat.getAllMsgCount() > 0) {
                items.add(new EasemobConversationItem(easemobChat));
            }
        }

        long count = TIMManager.getInstance().getConversationCount();
        for (long i = 0; i < count; i++) {
            TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
            // System conversations are never listed, and groups are listed only if GroupManager
            // knows them.
            if (conversation.getType() != TIMConversationType.System) {
                if (conversation.getType() == TIMConversationType.C2C) {
                    // The service chat "66" is the Easemob one above, so a C2C conversation
                    // under that id is skipped.
                    if ("66".equals(conversation.getIdentifer()))
                        continue;
                }
                else if (conversation.getType() == TIMConversationType.Group) {
                    if (GroupManager.getInstance().containsGroup(conversation.getPeer()) == false) {
                        continue;
                    }
                }
                items.add(new TimConversationItem(conversation));
                // Each row's preview arrives later through EasemobLastMessageCallback, after
                // showConversations below has already run.
                conversation.getMessage(1, null, new EasemobLastMessageCallback(this));
            }
        }
        view.showConversations(items);
    }

    @Override
    public boolean deleteConversation(int type, String chatId) {

        TIMConversationType t;
        // 0, 1 and 2 map to C2C, Group and System; any other code returns false without calling
        // the SDK.
        if (type == 0) {
            t = TIMConversationType.C2C;
        }
        else if (type == 1)
        {
            t = TIMConversationType.Group;
        }
        else if (type == 2)
        {
            t = TIMConversationType.System;
        }
        else
        {
            return false;
        }

        // Removes the conversation together with its local messages and returns the SDK's result.
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(t, chatId);
    }


    @Override
    public void stop() {
        // Undoes each registration made in the constructor; until then the event singletons keep
        // this presenter referenced.
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
        FriendshipEvent.getInstance().deleteObserver(this);
        GroupEvent.getInstance().deleteObserver(this);

        if (broadcastReceiver != null)
        {
            broadcastReceiver.unregister();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        AppLog.info("收到通知：" + observable.toString());
        if (observable instanceof MessageEvent) {
            TIMMessage msg = (TIMMessage) data;
            // A null payload, published after a successful send, reaches the view as null.
            view.updateMessage(msg == null ? null : MessageConverter.convert(msg));
        } else if (observable instanceof FriendshipEvent) {
            FriendshipEvent.NotifyCmd cmd = (FriendshipEvent.NotifyCmd) data;
            AppLog.info("收到好友关系通知");
            // Friend requests, read receipts and additions refresh the friendship entry; a
            // deletion removes the conversation of the first id in the payload list.
            switch (cmd.type) {
                case ADD_REQ:
                case READ_MSG:
                case ADD:
                    view.updateFriendshipMessage();
                    break;
                case DEL:
                {
                    AppLog.info("删除好友通知");
                    List<String> ids = (List<String>) cmd.data;
                    view.removeConversation(ids.get(0));
                    break;
                }
                default:
                    break;
            }
        }
        else if (observable instanceof GroupEvent)
        {
            GroupEvent.NotifyCmd cmd = ((GroupEvent.NotifyCmd) data);
            // Group additions and updates carry cached group info for the view; a deletion carries
            // the group id, and that conversation is removed.
            switch (cmd.type) {
                case ADD:
                case UPDATE:
                    view.updateGroupInfo((TIMGroupCacheInfo) cmd.data);
                    break;
                case DEL:
                    view.removeConversation((String) cmd.data);
                    break;
                default:
                    break;
            }
        }
        else if (observable instanceof RefreshEvent)
        {
            // The view handles the reload itself.
            view.refresh();
        }
    }
}
