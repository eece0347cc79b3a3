/*
 * Stand-in for the Tencent IM SDK (TIM v2): friendship manager of the signed-in account, over the
 * IM service stand-in (TIMServer). Adding records the friendship on both sides at once (the other
 * side accepts everyone), deleting removes it on both sides, and a blocked user cannot be added.
 * Each change reaches FriendshipEvent. Answers come on the main thread.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.presentation.event.FriendshipEvent;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    private static <T> void answer(final TIMValueCallBack<T> callback, final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private static String self() {
        return TIMManager.getInstance().getLoginUser();
    }

    /**
     * No method in this stub ever calls onError, whereas the SDK reports failures through the
     * callback, such as not being signed in (6014).
     */
    public void getFriendList(final TIMValueCallBack<List<TIMUserProfile>> callback) {
        TIMServer.Account account = TIMServer.account(self());
        List<TIMUserProfile> list;
        synchronized (account) {
            list = new ArrayList<TIMUserProfile>(account.friends.values());
        }
        answer(callback, list);
    }

    public void addFriend(List<TIMAddFriendRequest> users, TIMValueCallBack<List<TIMFriendResult>> callback) {
        TIMServer.Account account = TIMServer.account(self());
        List<TIMFriendResult> results = new ArrayList<TIMFriendResult>();
        List<String> added = new ArrayList<String>();
        for (TIMAddFriendRequest user : users) {
            String id = user.getIdentifier();
            TIMServer.Account other = TIMServer.account(id);
            TIMFriendStatus status;
            synchronized (account) {
                if (account.blocked.contains(id)) {
                    status = TIMFriendStatus.TIM_ADD_FRIEND_STATUS_IN_OTHER_SIDE_BLACK_LIST;
                } else if (account.friends.containsKey(id)) {
                    status = TIMFriendStatus.TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND;
                } else {
                    account.friends.put(id, new TIMUserProfile(id, user.getRemark()));
                    status = TIMFriendStatus.TIM_FRIEND_STATUS_SUCC;
                    added.add(id);
                }
            }
            if (status == TIMFriendStatus.TIM_FRIEND_STATUS_SUCC) {
                synchronized (other) {
                    other.friends.put(account.identifier, new TIMUserProfile(account.identifier, null));
                }
            }
            results.add(new TIMFriendResult(status));
        }
        answer(callback, results);
        if (!added.isEmpty()) {
            FriendshipEvent.getInstance().onChange(FriendshipEvent.NotifyType.ADD, added);
        }
    }

    public void delFriend(List<TIMAddFriendRequest> users, TIMValueCallBack<List<TIMFriendResult>> callback) {
        TIMServer.Account account = TIMServer.account(self());
        List<TIMFriendResult> results = new ArrayList<TIMFriendResult>();
        List<String> removed = new ArrayList<String>();
        for (TIMAddFriendRequest user : users) {
            String id = user.getIdentifier();
            boolean done;
            synchronized (account) {
                done = account.friends.remove(id) != null;
            }
            if (done) {
                TIMServer.Account other = TIMServer.account(id);
                synchronized (other) {
                    other.friends.remove(account.identifier);
                }
                removed.add(id);
            }
            results.add(new TIMFriendResult(done ? TIMFriendStatus.TIM_FRIEND_STATUS_SUCC
                    : TIMFriendStatus.TIM_DEL_FRIEND_STATUS_NO_FRIEND));
        }
        answer(callback, results);
        if (!removed.isEmpty()) {
            FriendshipEvent.getInstance().onChange(FriendshipEvent.NotifyType.DEL, removed);
        }
    }

    public void setFriendRemark(String identifier, String remark, final TIMCallBack callback) {
        TIMServer.Account account = TIMServer.account(self());
        synchronized (account) {
            if (account.friends.containsKey(identifier)) {
                account.friends.put(identifier, new TIMUserProfile(identifier, remark));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void setBlocked(String identifier, boolean block) {
        TIMServer.Account account = TIMServer.account(self());
        synchronized (account) {
            account.blocked.remove(identifier);
            if (block) {
                account.blocked.add(identifier);
            }
        }
    }

    /** Every request is accepted here, whatever the type. */
    public void setAllowType(TIMFriendAllowType type, final TIMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
