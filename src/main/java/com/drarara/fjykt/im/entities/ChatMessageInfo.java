/*
 * A serializable record of one chat message, mostly plain getters and setters, with a natural
 * order so a list of messages sorts oldest first. Two methods carry logic. getSendTime falls back
 * from the explicit send time to the stored time. compareTo orders by that effective time and
 * breaks ties by row id, so messages with equal times keep a fixed order.
 */
package com.drarara.fjykt.im.entities;

import net.drarara.campus.im.message.impl.GroupUserMessage;

import java.io.Serializable;
import java.util.List;

/**
 * One chat message (table im_chat_message). operateType 0 is text, 101 an image, 1 a group system
 * note. flg 0 = sent by the user, 1 = received. statusCall: 0 sending, 1 sent, -1 failed.
 */
public class ChatMessageInfo implements Serializable, Comparable<ChatMessageInfo> {

    /**
     * Row id; besides naming the stored row, it is the tie-breaker in compareTo, so messages with
     * the same effective time order by this id.
     */
    private long id;
    private long userId;
    private String msgId;
    private String from;
    private String to;
    private boolean group;
    private String groupId;
    private int flg;
    private int operateType;
    private String message;
    private String sendUsername;
    private long time;
    private boolean read;
    private int statusCall;
    /**
     * Zero or negative means not given; getSendTime then falls back to time.
     */
    private long sendTime;
    private long d;
    private String userFaceId;
    private String c;
    private String s;
    private String userFace;
    /** Members a group operation message names (add, remove, quit). */
    private List<GroupUserMessage> members;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** The signed-in user the message is stored for. */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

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

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getFlg() {
        return flg;
    }

    public void setFlg(int flg) {
        this.flg = flg;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSendUsername() {
        return sendUsername;
    }

    public void setSendUsername(String sendUsername) {
        this.sendUsername = sendUsername;
    }

    /** Send time in ms. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getStatusCall() {
        return statusCall;
    }

    public void setStatusCall(int statusCall) {
        this.statusCall = statusCall;
    }

    /** When the message was sent (ms); the stored time when not given. */
    public long getSendTime() {
        // For example sendTime 0 with time 1700 gives 1700, while sendTime 1650 with time 1700
        // gives 1650; only a value above zero counts as set.
        return sendTime > 0 ? sendTime : time;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setD(long d) {
        this.d = d;
    }

    public void setUserFaceId(String userFaceId) {
        this.userFaceId = userFaceId;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public List<GroupUserMessage> getMembers() {
        return members;
    }

    /** Oldest first: by send time, then by row id. */
    @Override
    public int compareTo(ChatMessageInfo other) {
        // Long.compare avoids the overflow that subtracting two large millisecond values and
        // casting to int could cause.
        int byTime = Long.compare(getSendTime(), other.getSendTime());
        // Equal times fall to the id: two messages at 5000 ms with ids 7 and 3 order as 3 then 7,
        // and equal ids as well compare as 0.
        return byTime != 0 ? byTime : Long.compare(id, other.id);
    }
}
