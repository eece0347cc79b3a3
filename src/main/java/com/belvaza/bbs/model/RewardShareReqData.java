/*
 * Builds the body {"shareId": id, "score": n} for the reward service from two setters; either
 * field is sent as 0 if its setter was never called.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 赞赏帖子 (service TXQ_XQQ050): gives the post's author score points of the signed-in user.
 */
public class RewardShareReqData extends BaseLoginServiceRequest {

    private long shareId;
    /**
     * Sent as given, with no range check in this class.
     */
    private int score;

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        data.put("shareId", shareId);
        data.put("score", score);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ050";
    }
}
