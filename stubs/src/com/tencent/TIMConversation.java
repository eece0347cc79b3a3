/*
 * Stand-in for the Tencent IM SDK (TIM v2): a conversation of the signed-in account with one peer
 * (user or group), kept by the IM service stand-in (TIMServer). A sent message is kept here and
 * delivered to the peer's account, or to every other member of the group; only members send to
 * a group (10007 otherwise). Answers come on the main thread.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final String owner;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<TIMMessage>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TIMMessageDraft draft;
    private long unreadCount;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** The peer under the name the conversation list uses. */
    public String getIdentifer() {
        return peer;
    }

    /** Up to count messages older than lastMsg (the newest when null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> page = new ArrayList<TIMMessage>();
        synchronized (this) {
            int end = lastMsg == null ? messages.size() : Math.max(messages.indexOf(lastMsg), 0);
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(messages.get(i));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(page);
            }
        });
    }

    /** Keeps the message as sent by the account and delivers it to the peer (or the group's other members). */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        List<String> receivers = new ArrayList<String>();
        if (type == TIMConversationType.Group) {
            List<String> members = TIMGroupManager.getInstance().membersOf(peer);
            if (!members.contains(owner)) {
                msg.sent(this, owner, TIMMessageStatus.SendFail);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(10007, "not a group member");
                    }
                });
                return;
            }
            receivers.addAll(members);
            receivers.remove(owner);
        } else {
            receivers.add(peer);
        }
        msg.sent(this, owner, TIMMessageStatus.SendSucc);
        synchronized (this) {
            messages.add(msg);
        }
        for (String receiver : receivers) {
            TIMServer.deliver(receiver, type, type == TIMConversationType.Group ? peer : owner, owner, msg);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(msg);
            }
        });
    }

    /** An online message is not stored; with no peer online it is simply delivered to no one. */
    public void sendOnlineMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        msg.sent(this, owner, TIMMessageStatus.SendSucc);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(msg);
            }
        });
    }

    /** Keeps a message delivered to this conversation as unread. */
    synchronized void receive(TIMMessage msg) {
        messages.add(msg);
        unreadCount++;
    }

    /** Send time (s) of the newest message; 0 when there is none. */
    synchronized long lastTime() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).timestamp();
    }

    public synchronized long getUnreadMessageNum() {
        return unreadCount;
    }

    public synchronized boolean hasDraft() {
        return draft != null;
    }

    public synchronized TIMMessageDraft getDraft() {
        return draft;
    }

    public synchronized void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }

    public synchronized void setReadMessage() {
        unreadCount = 0;
    }
}
