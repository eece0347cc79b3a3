/* Stand-in for the campus chat protocol library: a group member: user id and name. */
package net.drarara.campus.im.message.impl;

public class GroupUserMessage {
    private long userId;
    private String name;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
