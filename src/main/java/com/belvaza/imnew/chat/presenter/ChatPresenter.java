/*
 * Drives one chat screen for a single conversation, either one-to-one (C2C) or group, on the
 * Tencent IM SDK. The constructor resolves the conversation and starts loading contact info. start
 * subscribes to the MessageEvent and RefreshEvent singletons, loads the first history page and
 * restores any draft, and stop must be called to unsubscribe. Sent messages go out through
 * sendTimMessage and are echoed to MessageEvent; those notifications come back through update,
 * which keeps only this conversation's messages and passes them to the view. History pages arrive
 * through HistoryCallback, which clears the loadingHistory flag this class sets.
 */
package com.belvaza.imnew.chat.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.Nullable;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.belvaza.imnew.ConversationTypes;
import com.belvaza.imnew.FriendInfoLoader;
import com.belvaza.imnew.friend.ChatContract;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.ContactModel;
import com.belvaza.imnew.model.ContactRelations;
import com.belvaza.imnew.model.ConversationItem;
import com.belvaza.imnew.model.GroupManager;
import com.belvaza.imnew.model.tim.CustomMessageItem;
import com.belvaza.imnew.model.tim.DraftItem;
import com.belvaza.imnew.model.tim.MessageConverter;
import com.belvaza.imnew.model.tim.TimConversationItem;
import com.belvaza.imnew.view.ChatView;
import com.belvaza.rest.support.ContentReporter;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChatPresenter implements ChatContract, Observer {

    /**
     * Package-private so the SDK callbacks in this package can report results to the screen.
     */
    ChatView view;
    /**
     * Set while a history request is in flight so that repeated calls do not start overlapping
     * requests; HistoryCallback resets it on both success and error.
     */
    boolean loadingHistory = false;
    /**
     * Number of messages asked for per history page.
     */
    private final int pageSize = 20;
    private TIMConversation conversation;
    private ConversationItem conversationItem;
    private String peerId;
    private TIMConversationType conversationType;
    private List<ContactModel> contacts;
    private Context context;

    public ChatPresenter(ChatView view, String chatId, int conversationType, Context context)
    {
        this.view = view;
        this.peerId = chatId;
        this.context = context;
        // Maps the caller's integer code to the SDK conversation type, which the branches below,
        // sendMessage and getTitle all depend on.
        this.conversationType = ConversationTypes.fromInt(conversationType);
        if (this.conversationType == TIMConversationType.C2C) {
            AppLog.debug("----进入单聊------");
            // For a one-to-one chat, only a current friend's profile is fetched, passed as a
            // single-element id list.
            if (ContactRelations.getInstance().isFriend(this.peerId)) {
                List<String> peers = new ArrayList<>();
                peers.add(chatId);
                FriendInfoLoader friendInfoLoader = new FriendInfoLoader();
                friendInfoLoader.loadFriendInfo(peers, false, null);
            }
        }
        else if (this.conversationType == TIMConversationType.Group) {
            AppLog.debug("----进入群聊-------");
            // Group member ids are fetched asynchronously; GroupMemberCallback then loads profiles
            // for all of them.
            loadGroupMembers(chatId);
        }
        else {
            AppLog.debug("----无法确定聊天类型--------");
        }

        // The conversation is resolved even when the type is unrecognised, so later calls always
        // have a conversation object.
        conversation = TIMManager.getInstance().getConversation(this.conversationType, chatId);
        conversationItem = new TimConversationItem(conversation);
    }

    private void loadGroupMembers(String groupId) {
        TIMGroupManager.getInstance().getGroupMembers(groupId, new GroupMemberCallback(this));
    }


    @Override
    public void sendMessage(ChatMessage2 message) {

        // One-to-one messages are sent only while the peer is still a friend, and group messages
        // are sent unconditionally; any other type only gets the same toast as a lost friendship.
        if (conversationType == TIMConversationType.C2C) {
            if (ContactRelations.getInstance().isFriend(this.peerId)) {
                sendTimMessage(message);
            }
            else
            {
                ToastUtils.show(context, "已经不是好友关系");
            }
        }
        else if (conversationType == TIMConversationType.Group) {
            sendTimMessage(message);
        }
        else
        {
            ToastUtils.show(context, "已经不是好友关系");
        }
    }

    @Override
    public void start() {
        // java.util.Observable keeps this presenter referenced until stop removes it, so each
        // start needs a matching stop.
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        // A null anchor asks for the newest page.
        loadHistory(null);
        if (conversation.hasDraft()) {
            view.showDraft(new DraftItem(conversation.getDraft()));
        }
    }

    @Override
    public void stop() {

        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    @Override
    public void sendOnlineMessage(ChatMessage2 message) {
        // The message must be a CustomMessageItem, otherwise the cast throws; OnlineSendCallback
        // reports only failures back to the view.
        TIMMessage msg = ((CustomMessageItem) message).getTimMessage();
        conversation.sendOnlineMessage(msg, new OnlineSendCallback(this, message));
    }

    @Override
    public String getTitle() {

        // C2C titles come from the contact's display name and group titles from GroupManager; any
        // other type gets an empty title.
        if (conversationType == TIMConversationType.C2C)
        {
            return ContactModel.findById(this.peerId).getDisplayName();
        }

        if (conversationType == TIMConversationType.Group)
        {
            return GroupManager.getInstance().getGroupName(this.peerId);
        }

        return "";
    }

    @Override
    public void loadHistory(@Nullable ChatMessage2 lastMsg) {

        // A call made while a page is loading is dropped, not queued.
        if (!loadingHistory) {
            loadingHistory = true;
            TIMMessage msg = null;
            if (lastMsg != null)
            {
                // With an anchor message the request continues from that message, so passing the
                // oldest shown message pages backwards.
                msg = ((CustomMessageItem) lastMsg).getTimMessage();
            }
            conversation.getMessage(pageSize, msg, new HistoryCallback(this));
        }
    }

    @Override
    public ConversationItem getConversationItem() {
        return conversationItem;
    }

    @Override
    public void saveDraft(ChatMessage2 message) {
        // The old draft is cleared first, so a null message or one with no elements leaves the
        // conversation without a draft.
        conversation.setDraft(null);
        CustomMessageItem item = (CustomMessageItem) message;
        // Copies every element of the typed message into a fresh draft; for example, a text
        // element plus an image element gives a two-element draft.
        if (message != null && item.getTimMessage().getElementCount() > 0L) {
            TIMMessageDraft draft = new TIMMessageDraft();
            for (int i = 0; i < item.getTimMessage().getElementCount(); i++) {
                draft.addElem(item.getTimMessage().getElement(i));
            }
            conversation.setDraft(draft);
        }
    }

    @Override
    public void markRead() {
        conversation.setReadMessage();
        // An empty ContentValues is reported after the conversation is marked read.
        ContentReporter.report(new ContentValues());
    }

    private void sendTimMessage(ChatMessage2 message)
    {
        TIMMessage msg = ((CustomMessageItem) message).getTimMessage();
        conversation.sendMessage(msg, new MessageSendCallback(this, message));
        // Publishing right away lets update show the message in this chat before the server
        // answers; MessageSendCallback later publishes null to refresh.
        MessageEvent.getInstance().onNewMessage(msg);
    }

    /**
     * 消息事件与刷新事件的通知
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MessageEvent) {
            TIMMessage message = (TIMMessage) data;
            // A null payload is the refresh signal published after a successful send. Otherwise
            // only messages whose conversation peer and type both match this one are shown, and
            // the conversation is then marked read.
            if (message == null || (message.getConversation().getPeer().equals(conversation.getPeer()) && message.getConversation().getType() == conversation.getType())) {
                view.showMessage(message == null ? null : MessageConverter.convert(message));
                markRead();
            }
        }
        else if (observable instanceof RefreshEvent)
        {
            // A refresh drops the shown messages and reloads from the newest page; loadHistory
            // ignores this if a request is already in flight.
            view.clearAllMessage();
            loadHistory(null);
        }
    }
}
