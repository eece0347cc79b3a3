/*
 * Wraps TIMFriendshipManager calls behind FriendOperations and turns each list-shaped SDK result
 * into what the caller expects. There are two ways of reporting. Methods that take a TIMCallBack
 * or TIMValueCallBack forward the outcome to it. deleteFriend, addFriendWithDetails and
 * getFriendInfo instead report a TIMFriendStatus to the view, using TIM_FRIEND_STATUS_UNKNOWN
 * whenever the SDK reports an error. The friends list is filled only by loadFriends's success
 * callback and emptied by clearFriendCache, so it holds whatever load finished last.
 */
package com.belvaza.imnew.presenter.impl;

import com.belvaza.imnew.friend.FriendOperations;
import com.belvaza.imnew.view.FriendshipManageView;
import com.tencent.TIMCallBack;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMFriendAllowType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Friendship operations over the Tencent IM friendship manager. Results of the operations a
 * screen starts without a callback (add with details, delete, friend info) go to its
 * FriendshipManageView; the friend list last loaded is kept in {@link #getFriends()}.
 */
public class ChatPresenter implements FriendOperations {

    private final FriendshipManageView view;
    /**
     * getFriends returns this list by reference, so callers see later reloads and clears in place;
     * it is empty until a load succeeds.
     */
    private final List<TIMUserProfile> friends = new ArrayList<TIMUserProfile>();

    public ChatPresenter(FriendshipManageView view) {
        this.view = view;
    }

    public List<TIMUserProfile> getFriends() {
        return friends;
    }

    /**
     * Each request here names a single user, so the first result belongs to that user. A null or
     * empty list is reported as unknown.
     */
    private static TIMFriendStatus firstStatus(List<TIMFriendResult> results) {
        if (results == null || results.isEmpty()) {
            return TIMFriendStatus.TIM_FRIEND_STATUS_UNKNOWN;
        }
        return results.get(0).getStatus();
    }

    @Override
    public void loadFriends() {
        // Errors are dropped, which leaves the previous list as it was.
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> list) {
                // Clearing before adding replaces the list instead of appending to it, so repeated
                // loads do not duplicate friends.
                friends.clear();
                friends.addAll(list);
            }
        });
    }

    /** The local friend list has no change log: a load from a time stamp reloads the whole list. */
    @Override
    public void loadFriendsFrom(long timestamp) {
        loadFriends();
    }

    @Override
    public void setAllowType(TIMFriendAllowType allowType, TIMCallBack callBack) {
        // The caller's callback is handed to the SDK unchanged.
        TIMFriendshipManager.getInstance().setAllowType(allowType, callBack);
    }

    @Override
    public void deleteFriend(String id) {
        TIMFriendshipManager.getInstance().delFriend(Collections.singletonList(new TIMAddFriendRequest(id)),
                new TIMValueCallBack<List<TIMFriendResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        // A failed call is reported as unknown status; the error code and
                        // description are not passed on.
                        view.onFriendDeleted(TIMFriendStatus.TIM_FRIEND_STATUS_UNKNOWN);
                    }

                    @Override
                    public void onSuccess(List<TIMFriendResult> results) {
                        view.onFriendDeleted(firstStatus(results));
                    }
                });
    }

    @Override
    public void deleteFriendAsync(String id, final TIMCallBack callBack) {
        // The per-user results are not inspected, so any SDK success becomes a plain onSuccess for
        // the caller.
        TIMFriendshipManager.getInstance().delFriend(Collections.singletonList(new TIMAddFriendRequest(id)),
                new TIMValueCallBack<List<TIMFriendResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(code, desc);
                    }

                    @Override
                    public void onSuccess(List<TIMFriendResult> results) {
                        callBack.onSuccess();
                    }
                });
    }

    @Override
    public void addFriend(String userId, final TIMValueCallBack<TIMFriendResult> callBack) {
        TIMFriendshipManager.getInstance().addFriend(Collections.singletonList(new TIMAddFriendRequest(userId)),
                new TIMValueCallBack<List<TIMFriendResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(code, desc);
                    }

                    @Override
                    public void onSuccess(List<TIMFriendResult> results) {
                        // The one-user request yields the caller's single result, taken from the
                        // first list entry.
                        callBack.onSuccess(results.get(0));
                    }
                });
    }

    @Override
    public void setFriendRemark(String userId, String remarkName, TIMCallBack callBack) {
        TIMFriendshipManager.getInstance().setFriendRemark(userId, remarkName, callBack);
    }

    @Override
    public void addFriendWithDetails(String userId, String remarkName, String addWording, String source) {
        // The remark, greeting and source are all set on one request before it is sent, so a
        // single call carries them.
        TIMAddFriendRequest request = new TIMAddFriendRequest(userId);
        request.setRemark(remarkName);
        request.setAddWording(addWording);
        request.setAddSource(source);
        TIMFriendshipManager.getInstance().addFriend(Collections.singletonList(request),
                new TIMValueCallBack<List<TIMFriendResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        view.onFriendStatusChanged(TIMFriendStatus.TIM_FRIEND_STATUS_UNKNOWN);
                    }

                    @Override
                    public void onSuccess(List<TIMFriendResult> results) {
                        view.onFriendStatusChanged(firstStatus(results));
                    }
                });
    }

    @Override
    public void setFriendBlocked(String userId, boolean blocked) {
        TIMFriendshipManager.getInstance().setBlocked(userId, blocked);
    }

    @Override
    public void setAllowAll(boolean allow) {
        // true maps to TIM_FRIEND_ALLOW_ANY and false to TIM_FRIEND_NEED_CONFIRM; the callback
        // ignores both outcomes.
        TIMFriendshipManager.getInstance().setAllowType(
                allow ? TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY : TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM,
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
    }

    @Override
    public void clearFriendCache() {
        // Only the local copy is emptied; nothing on the server changes, and the next loadFriends
        // fills it again.
        friends.clear();
    }

    @Override
    public void getFriendInfo(final String userId) {
        // Instead of querying one profile, this fetches the whole friend list and scans it for the
        // identifier. A match reports SUCC with the nickname. No match reports UNKNOWN with null
        // text. An SDK error passes its description as the text.
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                view.onFriendStatusText(TIMFriendStatus.TIM_FRIEND_STATUS_UNKNOWN, desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> list) {
                for (TIMUserProfile profile : list) {
                    if (profile.getIdentifier().equals(userId)) {
                        view.onFriendStatusText(TIMFriendStatus.TIM_FRIEND_STATUS_SUCC, profile.getNickName());
                        return;
                    }
                }
                view.onFriendStatusText(TIMFriendStatus.TIM_FRIEND_STATUS_UNKNOWN, null);
            }
        });
    }

    /** The local friendship manager accepts every request at once, so accepting is adding. */
    @Override
    public void acceptFriendRequest(String userId, TIMValueCallBack<TIMFriendResult> callBack) {
        addFriend(userId, callBack);
    }
}
