package com.belvaza.imnew.chat.presenter;

import com.belvaza.imnew.view.GroupEventCallback;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;

import java.util.Collections;

/**
 * Member operations on one group screen's group.
 */
public class GroupMemberManager {

    GroupEventCallback view;

    public GroupMemberManager(GroupEventCallback view) {
        this.view = view;
    }

    /**
     * Removes one member from the group the view shows; the answer goes to callback.
     */
    public void deleteMember(String userId, TIMCallBack callback) {
        TIMGroupManager.getInstance().deleteGroupMember(view.getGroupId(), Collections.singletonList(userId), callback);
    }
}
