/*
 * Stand-in for the campus chat protocol library (net.drarara.campus.im.message): the base of the
 * messages the chat server and the app exchange. Only the members the app calls.
 */
package net.drarara.campus.im.message;

public abstract class Message {

    /** Result of an answer that succeeded. */
    public static final short S_SUCCESS = 0;

    private String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
