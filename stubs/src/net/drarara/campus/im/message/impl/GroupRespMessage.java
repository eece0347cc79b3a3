/* Stand-in for the campus chat protocol library: the answer to a group operation: its result and message. */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

public class GroupRespMessage extends Message {
    private short result;
    private String msg;

    public short getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
