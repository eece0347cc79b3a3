package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Replies to a comment of a post (service TXQ_XQQ005): shareId is the post, replyId the comment,
 * replySubId (optional) the reply under that comment being answered.
 */
public class ReplyBbsReqData extends BaseLoginServiceRequest {

    private long shareId;
    private long replyId;
    private Long replySubId;
    private String content;

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public void setReplySubId(long replySubId) {
        this.replySubId = replySubId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        data.put("shareId", shareId);
        data.put("replyId", replyId);
        if (replySubId != null) {
            data.put("replySubId", replySubId);
        }
        data.put("content", content);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ005";
    }
}
