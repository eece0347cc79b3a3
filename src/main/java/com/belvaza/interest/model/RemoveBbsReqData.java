package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Request for service TXQ_XQQ021 asking for an admin removing a post from the circle.
 */
public class RemoveBbsReqData extends BaseLoginServiceRequest {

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

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ021";
    }
}
