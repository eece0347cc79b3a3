/* Stand-in for the campus chat protocol library: the answer to a group-data request: one group with its members. */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

import java.util.List;

public class GroupMemberRespMessage extends Message {
    /** Command codes: the whole group list, one group's data. */
    public static final Short C_GROUP_ALL = 1;
    public static final Short C_GROUP_MEMBER = 2;

    private short result;
    private long to;
    private String gid;
    private long adminId;
    private String adminName;
    private String gname;
    private List<GroupUserMessage> members;

    public short getResult() {
        return result;
    }

    public long getTo() {
        return to;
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
}
