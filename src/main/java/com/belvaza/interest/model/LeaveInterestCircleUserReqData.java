/*
 * Builds the leave request: one field, circleId, put into the data object, plus a fixed service
 * code.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Request for service TXQ_XQQ020 asking for leaving a circle.
 */
public class LeaveInterestCircleUserReqData extends BaseLoginServiceRequest {

    /**
     * Stays 0 unless set, and is sent unchecked.
     */
    private long circleId;

    public long getCircleId() {
        return this.circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    @Override
    protected JSONObject getDataValue() {
        // Built fresh on each call, so it reflects the current circleId.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("circleId", this.circleId);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ020";
    }
}
