/*
 * Stand-in for the Tencent IM SDK (TIM v2): the SDK entry point of this device. It talks to the
 * in-process IM service stand-in (TIMServer): login answers success (on the main thread) and then
 * refreshes the data the app keeps (RefreshEvent), conversations are those of the signed-in
 * account, new messages for it reach MessageEvent, and a sign-in elsewhere reaches the user
 * status listener as a forced offline.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TIMUser loginUser;
    private TIMUserStatusListener userStatusListener;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return instance;
    }

    /** Logs in: the user becomes the current one, the callback hears success, then data refreshes. */
    public void login(int sdkAppId, TIMUser user, String userSig, final TIMCallBack callback) {
        synchronized (this) {
            loginUser = user;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
                RefreshEvent.getInstance().onRefresh();
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        synchronized (this) {
            loginUser = null;
        }
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** Identifier of the logged-in user, or null. */
    public synchronized String getLoginUser() {
        return loginUser == null ? null : loginUser.getIdentifier();
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
    }

    /** The signed-in account's conversation with peer, made on first use. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return TIMServer.account(getLoginUser()).conversation(type, peer);
    }

    /** The signed-in account's conversations that hold messages, the latest first. */
    private List<TIMConversation> conversations() {
        TIMServer.Account account = TIMServer.account(getLoginUser());
        List<TIMConversation> list = new ArrayList<TIMConversation>();
        synchronized (account) {
            for (TIMConversation conversation : account.conversations.values()) {
                if (conversation.lastTime() > 0) {
                    list.add(conversation);
                }
            }
        }
        Collections.sort(list, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(b.lastTime(), a.lastTime());
            }
        });
        return list;
    }

    public long getConversationCount() {
        return conversations().size();
    }

    public TIMConversation getConversationByIndex(long index) {
        return conversations().get((int) index);
    }

    /** Removes the conversation and its messages from the signed-in account. */
    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        TIMServer.Account account = TIMServer.account(getLoginUser());
        synchronized (account) {
            return account.conversations.remove(type + "/" + peer) != null;
        }
    }

    public void disableCrashReport() {
    }

    /** A message for the signed-in account arrived. */
    void notifyNewMessage(final TIMMessage message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MessageEvent.getInstance().onNewMessage(message);
            }
        });
    }

    /** The account signed in elsewhere: if it is the one signed in here, this device goes offline. */
    void forceOffline(String identifier) {
        synchronized (this) {
            if (loginUser == null || !loginUser.getIdentifier().equals(identifier)) {
                return;
            }
            loginUser = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (userStatusListener != null) {
                    userStatusListener.onForceOffline();
                }
            }
        });
    }
}
