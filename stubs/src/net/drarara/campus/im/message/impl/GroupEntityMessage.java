/* Stand-in for the campus chat protocol library: one group of the user's group list. */
package net.drarara.campus.im.message.impl;

import java.util.List;

public class GroupEntityMessage {
    private String gid;
    private long adminId;
    private String adminName;
    private String gname;
    private List<GroupUserMessage> members;
    private long count;
    private long createTime;

    public GroupEntityMessage(String gid, String gname, long adminId, long count, long createTime) {
        this.gid = gid;
        this.gname = gname;
        this.adminId = adminId;
        this.count = count;
        this.createTime = createTime;
    }

    public String getGid() {
        return gid;
    }

    public long getAdminId() {
        return adminId;
    }

    public String getAdminName() {
        return adminName;
    }

    public String getGname() {
        return gname;
    }

    public List<GroupUserMessage> getMembers() {
        return members;
    }

    public long getCount() {
        return count;
    }

    /** Creation time (ms). */
    public long getCreateTime() {
        return createTime;
    }
}
