package com.belvaza.imnew.view;

import com.tencent.TIMGroupDetailInfo;

import java.util.List;

/**
 * A screen that shows a group's detail data (the view of GroupMemberManager).
 */
public interface GroupEventCallback {
    void showGroupInfo(List<TIMGroupDetailInfo> data);

    /** The identifier of the group the screen shows. */
    String getGroupId();
}
