/*
 * Stand-in for the Tencent IM SDK (TIM v2): friendship manager. No IM server exists here, so the
 * friend list is always empty (answered on the main thread).
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void getFriendList(final TIMValueCallBack<List<TIMUserProfile>> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ArrayList<TIMUserProfile>());
            }
        });
    }
}
