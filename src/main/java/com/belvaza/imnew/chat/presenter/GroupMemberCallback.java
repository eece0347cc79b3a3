/*
 * Completes the group branch of ChatPresenter's constructor. The SDK's member list is reduced to
 * user ids and handed to FriendInfoLoader, so that member profiles get loaded. Errors are logged
 * and nothing else happens.
 */
package com.belvaza.imnew.chat.presenter;

import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;
import com.belvaza.imnew.FriendInfoLoader;
import com.belvaza.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

class GroupMemberCallback implements TIMValueCallBack<List<TIMGroupMemberInfo>> {

    final ChatPresenter presenter;

    GroupMemberCallback(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String desc) {
        AppLog.debug("获取群成员失败：" + desc);
    }

    @Override
    public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
        onGroupMembers(timGroupMemberInfos);
    }

    public void onGroupMembers(List<TIMGroupMemberInfo> users) {

        // A null list is ignored, while an empty list still calls the loader with no ids.
        if (users != null) {
            AppLog.debug("获取群组成员：" + users.size());
            List<String> userIds = new ArrayList<>();
            for (TIMGroupMemberInfo user : users) {
                userIds.add(user.getUser());
            }

            FriendInfoLoader friendInfoLoader = new FriendInfoLoader();
            // Passes true where ChatPresenter's single-peer load passes false.
            friendInfoLoader.loadFriendInfo(userIds, true, null);
        }
    }
}
