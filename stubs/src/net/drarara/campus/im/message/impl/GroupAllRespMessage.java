/* Stand-in for the campus chat protocol library: the answer to a group-list request: its result, the user it is for and the groups. */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

import java.util.List;

public class GroupAllRespMessage extends Message {
    private final short result;
    private final long to;
    private final List<GroupEntityMessage> groups;

    public GroupAllRespMessage(short result, long to, List<GroupEntityMessage> groups) {
        this.result = result;
        this.to = to;
        this.groups = groups;
    }

    public short getResult() {
        return result;
    }

    public long getTo() {
        return to;
    }

    public List<GroupEntityMessage> getGroups() {
        return groups;
    }
}
