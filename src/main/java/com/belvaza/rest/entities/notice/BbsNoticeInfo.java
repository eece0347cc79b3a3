package com.belvaza.rest.entities.notice;

import com.alibaba.fastjson.annotation.JSONField;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

import java.io.Serializable;

/**
 * One notice of the circle (消息圈): somebody commented on the user's post (type 0) or replied to
 * a comment (other types; 1, 2, 5 and 6 carry the reply being answered). share is the post,
 * comment the comment on it and reply the reply under that comment (null for type 0).
 */
public class BbsNoticeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private int type;
    private String time;
    private BbsInfoResult share;
    private BbsNoticeComment comment;
    private BbsNoticeComment reply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public BbsInfoResult getShare() {
        return share;
    }

    public void setShare(BbsInfoResult share) {
        this.share = share;
    }

    public BbsNoticeComment getComment() {
        return comment;
    }

    public void setComment(BbsNoticeComment comment) {
        this.comment = comment;
    }

    public BbsNoticeComment getReply() {
        return reply;
    }

    public void setReply(BbsNoticeComment reply) {
        this.reply = reply;
    }

    /**
     * The comment or reply the notice is about: the comment for type 0, else the reply.
     */
    @JSONField(serialize = false)
    public BbsNoticeComment getSource() {
        return type == 0 || reply == null ? comment : reply;
    }
}
