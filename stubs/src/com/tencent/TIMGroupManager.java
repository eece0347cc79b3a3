/*
 * Stand-in for the Tencent IM SDK (TIM v2): group manager. No IM server exists here, so the
 * joined-group list is always empty (answered on the main thread).
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void getGroupList(final TIMValueCallBack<List<TIMGroupBaseInfo>> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ArrayList<TIMGroupBaseInfo>());
            }
        });
    }

    /** No group exists on the (absent) server, so asking for members fails as for an unknown group. */
    public void getGroupMembers(String groupId, final TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(10010, "group not found");
            }
        });
    }
}
