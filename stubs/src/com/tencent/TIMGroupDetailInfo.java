/* Stand-in for the Tencent IM SDK (TIM v2): detail data of a group (id, name, owner, member count, creation time). */
package com.tencent;

public class TIMGroupDetailInfo {
    private final String groupId;
    private final String groupName;
    private final String groupOwner;
    private final long memberNum;
    private final long createTime;

    TIMGroupDetailInfo(String groupId, String groupName, String groupOwner, long memberNum, long createTime) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupOwner = groupOwner;
        this.memberNum = memberNum;
        this.createTime = createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public long getMemberNum() {
        return memberNum;
    }

    /** Creation time in seconds. */
    public long getCreateTime() {
        return createTime;
    }
}
