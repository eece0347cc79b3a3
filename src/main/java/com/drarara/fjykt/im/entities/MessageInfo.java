package com.drarara.fjykt.im.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of the chat list: a conversation with a user or a group (table im_conversation), plus
 * what the list shows for it (name, last message, time, unread count).
 */
public class MessageInfo implements Serializable {

    private long id;
    /** The peer: a user id, or a group id when {@link #isGroup()}. */
    private String userId;
    private String chatId;
    private boolean group;
    /** The name shown for the conversation. */
    private String charter;
    private String msg;
    private Date sendTime;
    private int count;
    private String sex;
    private String schoolName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getCharter() {
        return charter;
    }

    public void setCharter(String charter) {
        this.charter = charter;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    /** Unread messages in the conversation. */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
