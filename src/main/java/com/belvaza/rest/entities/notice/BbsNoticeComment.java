/*
 * A plain holder that fastjson fills when it parses a BbsNoticeInfo. A notice carries up to two of
 * these, comment and reply, and BbsNoticeInfo.getSource picks the one the notice is about.
 */
package com.belvaza.rest.entities.notice;

import java.io.Serializable;

/**
 * A comment or reply named by a circle notice: its id, its author (id, name, avatar) and text.
 */
public class BbsNoticeComment implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id and userId are primitive longs, so a missing key reads as 0.
     */
    private long id;
    private long userId;
    private String name;
    private String icon;
    private String content;
    /**
     * Kept as the server's text and not parsed into a date.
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
