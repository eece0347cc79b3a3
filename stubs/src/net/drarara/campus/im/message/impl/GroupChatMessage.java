/* Stand-in for the campus chat protocol library: a group chat message: a chat message to a group (gid) with the sender's name. */
package net.drarara.campus.im.message.impl;

public class GroupChatMessage extends ChatMessage {
    private String gid;
    private String fromName;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }
}
