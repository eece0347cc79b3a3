/* Stand-in for the campus chat protocol library: a group command (type 1 create, 2 add members, 3 remove, 4 quit, 5 rename) or group data. */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

import java.util.List;

public class GroupMessage extends Message {
    private int type;
    private String gid;
    private long adminId;
    private String adminName;
    private String gname;
    private String fromName;
    private List<GroupUserMessage> members;

    public int getType() {
        return type;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public long getAdminId() {
        return adminId;
    }

    public void setAdminId(long adminId) {
        this.adminId = adminId;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getFromName() {
        return fromName;
    }

    public List<GroupUserMessage> getMembers() {
        return members;
    }

    public void setMembers(List<GroupUserMessage> members) {
        this.members = members;
    }
}
