/*
 * Holds one comment as ReplyBbsResponseData reads it from the data of a reply answer, with
 * fastjson filling each field through its setter. When that data is not a JSON object,
 * ReplyBbsResponseData returns a bare instance instead, so id, userId and replyId are 0 and the
 * strings are null.
 */
package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * A comment as stored by the server: {"id", "userId", "name", "replyId" (the comment it answers;
 * 0: the post), "content", "time"}.
 */
public class ReplyBbsResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private long userId;
    private String name;
    private long replyId;
    private String content;
    /**
     * time stays the server's text; nothing here parses it.
     */
    private String time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
