package com.belvaza.imnew.data;

import com.tencent.TIMGroupBaseInfo;

/**
 * A group the signed-in user has joined, as the IM SDK lists it.
 */
public class GroupProfile {

    private final TIMGroupBaseInfo info;

    public GroupProfile(TIMGroupBaseInfo info) {
        this.info = info;
    }

    /** The group's IM id (the groupID of chat links). */
    public String getIdentify() {
        return info.getGroupId();
    }
}
