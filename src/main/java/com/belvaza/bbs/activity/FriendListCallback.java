package com.belvaza.bbs.activity;

import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * Friend list loaded: 1 when the page's user is a friend, 2 when not, 0 when the list could not
 * be read. The chain goes on in every case.
 */
class FriendListCallback implements TIMValueCallBack<List<TIMUserProfile>> {
    final HomePageActivity activity;
    final HomePageActivity.PositionCallback callback;
    final String id;

    FriendListCallback(HomePageActivity activity, HomePageActivity.PositionCallback callback, String id) {
        this.activity = activity;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onError(int code, String desc) {
        callback.onPositionResult(0);
    }

    @Override
    public void onSuccess(List<TIMUserProfile> friends) {
        for (TIMUserProfile friend : friends) {
            if (id.equals(friend.getIdentifier())) {
                callback.onPositionResult(1);
                return;
            }
        }
        callback.onPositionResult(2);
    }
}
