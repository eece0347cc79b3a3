/*
 * Stand-in for the Tencent IM SDK (TIM v2): friendship manager. No IM server exists here, so the
 * signed-in user's friend list is kept in this process: adding records the friend at once (the
 * other side accepts everyone), deleting removes it, and a blocked user cannot be added. Answers
 * come on the main thread.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> friends = new LinkedHashMap<String, TIMUserProfile>();
    private final List<String> blocked = new ArrayList<String>();
    private TIMFriendAllowType allowType = TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY;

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

    public void getFriendList(final TIMValueCallBack<List<TIMUserProfile>> callback) {
        List<TIMUserProfile> list;
        synchronized (friends) {
            list = new ArrayList<TIMUserProfile>(friends.values());
        }
        answer(callback, list);
    }

    public void addFriend(List<TIMAddFriendRequest> users, TIMValueCallBack<List<TIMFriendResult>> callback) {
        List<TIMFriendResult> results = new ArrayList<TIMFriendResult>();
        synchronized (friends) {
            for (TIMAddFriendRequest user : users) {
                TIMFriendStatus status;
                if (blocked.contains(user.getIdentifier())) {
                    status = TIMFriendStatus.TIM_ADD_FRIEND_STATUS_IN_OTHER_SIDE_BLACK_LIST;
                } else if (friends.containsKey(user.getIdentifier())) {
                    status = TIMFriendStatus.TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND;
                } else {
                    friends.put(user.getIdentifier(), new TIMUserProfile(user.getIdentifier(), user.getRemark()));
                    status = TIMFriendStatus.TIM_FRIEND_STATUS_SUCC;
                }
                results.add(new TIMFriendResult(user.getIdentifier(), status));
            }
        }
        answer(callback, results);
    }

    public void delFriend(List<TIMAddFriendRequest> users, TIMValueCallBack<List<TIMFriendResult>> callback) {
        List<TIMFriendResult> results = new ArrayList<TIMFriendResult>();
        synchronized (friends) {
            for (TIMAddFriendRequest user : users) {
                boolean removed = friends.remove(user.getIdentifier()) != null;
                results.add(new TIMFriendResult(user.getIdentifier(),
                        removed ? TIMFriendStatus.TIM_FRIEND_STATUS_SUCC : TIMFriendStatus.TIM_DEL_FRIEND_STATUS_NO_FRIEND));
            }
        }
        answer(callback, results);
    }

    public void setFriendRemark(String identifier, String remark, final TIMCallBack callback) {
        synchronized (friends) {
            if (friends.containsKey(identifier)) {
                friends.put(identifier, new TIMUserProfile(identifier, remark));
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
        synchronized (friends) {
            blocked.remove(identifier);
            if (block) {
                blocked.add(identifier);
            }
        }
    }

    public void setAllowType(TIMFriendAllowType type, final TIMCallBack callback) {
        allowType = type;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public TIMFriendAllowType getAllowType() {
        return allowType;
    }

    /** Forgets every friend (a new sign-in starts with an empty list). */
    public void clear() {
        synchronized (friends) {
            friends.clear();
            blocked.clear();
        }
    }
}
