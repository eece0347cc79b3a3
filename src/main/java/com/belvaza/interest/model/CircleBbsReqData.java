package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * A circle admin's request about one post of the circle: {circleId, shareId}; the subclass names
 * the service.
 */
public abstract class CircleBbsReqData extends BaseLoginServiceRequest {

    private long circleId;
    private long shareId;

    public long getCircleId() {
        return this.circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public long getShareId() {
        return this.shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("circleId", this.circleId);
        jsonObject.put("shareId", this.shareId);
        return jsonObject;
    }
}
