/*
 * Keeps a process-wide set of the signed-in user's IM friend ids. getInstance creates the single
 * instance lazily; the instance subscribes to friendship and refresh events and reloads right
 * away, and each later event reloads again. Reads go through synchronized methods, and the reload
 * callback clears and refills the set under the same lock. Readers therefore see either the old
 * list or the new one, never a half-filled set.
 */
package com.belvaza.imnew.model;

import com.belvaza.utils.AppLog;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * The IM friend list of the signed-in user. Loaded when first used and reloaded on every
 * friendship or refresh event.
 */
public class ContactRelations implements Observer {

    private static ContactRelations instance;

    /**
     * Empty until the first reload succeeds. A failed reload only logs and leaves the previous ids
     * in place.
     */
    private final Set<String> friendIds = new HashSet<String>();

    private ContactRelations() {
        FriendshipEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        reload();
    }

    public static synchronized ContactRelations getInstance() {
        if (instance == null) {
            instance = new ContactRelations();
        }
        return instance;
    }

    public synchronized boolean isFriend(String identifier) {
        return friendIds.contains(identifier);
    }

    /** The friends' ids, in no set order. */
    public synchronized List<String> getFriendIds() {
        // Returns a copy, so callers can iterate over it while a reload replaces the set.
        return new ArrayList<String>(friendIds);
    }

    @Override
    public void update(Observable observable, Object data) {
        reload();
    }

    private void reload() {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                AppLog.debug("加载好友列表失败：" + code + "-" + desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                synchronized (ContactRelations.this) {
                    friendIds.clear();
                    for (TIMUserProfile profile : profiles) {
                        friendIds.add(profile.getIdentifier());
                    }
                }
            }
        });
    }
}
