/* Stand-in for the Tencent IM SDK (TIM v2): basic data of a joined group. */
package com.tencent;

public class TIMGroupBaseInfo {
    private final String groupId;
    private final String groupName;
    private final String groupType;
    private final TIMGroupSelfInfo selfInfo;

    public TIMGroupBaseInfo(String groupId, String groupName, String groupType, TIMGroupSelfInfo selfInfo) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupType = groupType;
        this.selfInfo = selfInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /** "Private", "Public" or "ChatRoom". */
    public String getGroupType() {
        return groupType;
    }

    /** The signed-in user's data in this group (its role). */
    public TIMGroupSelfInfo getSelfInfo() {
        return selfInfo;
    }
}
