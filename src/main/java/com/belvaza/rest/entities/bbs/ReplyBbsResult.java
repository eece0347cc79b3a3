package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * The reply as stored by the server: {"id":..,"content":"..","time":".."}.
 */
public class ReplyBbsResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String content;
    private String time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
