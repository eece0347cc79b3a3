package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 举报帖子或评论 (service TXQ_XQQ037): type "bbs" or "comment", the post id, the comment id (0 for
 * a post) and the reason picked from the report list.
 */
public class ReportBbsReqData extends BaseLoginServiceRequest {

    public enum ReportType {
        bbs, comment
    }

    private ReportType type;
    private Long shareId;
    private Long shareReplyId;
    private String description;

    public void setType(ReportType type) {
        this.type = type;
    }

    public void setShareId(Long shareId) {
        this.shareId = shareId;
    }

    public void setShareReplyId(Long shareReplyId) {
        this.shareReplyId = shareReplyId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        data.put("type", type == null ? null : type.name());
        data.put("shareId", shareId);
        data.put("shareReplyId", shareReplyId);
        data.put("description", description);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ037";
    }
}
