/* Stand-in for the campus chat protocol library: a one-to-one chat message (type 0 text, 101 image), as the chat server delivers it. */
package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

public class ChatMessage extends Message {
    private String from;
    private String to;
    private String message;
    private int type;
    private long sendTime;
    private long d;
    private String userFaceId;
    private String c;
    private String s;
    private String userFace;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Send time (ms). */
    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /** Time the server took the message (ms). */
    public long getD() {
        return d;
    }

    public void setD(long d) {
        this.d = d;
    }

    public String getUserFaceId() {
        return userFaceId;
    }

    public String getC() {
        return c;
    }

    public String getS() {
        return s;
    }

    public String getUserFace() {
        return userFace;
    }
}
