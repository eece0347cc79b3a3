/*
 * Builds the join request from circleId and applyNote, both put into the data object, with
 * getServiceData naming the service.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Request for service TXQ_XQQ019 asking for joining a circle; circles that need audit take the applicant's note.
 */
public class JoinInterestReqData extends BaseLoginServiceRequest {

    private long circleId;
    private String applyNote;

    public long getCircleId() {
        return this.circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public String getApplyNote() {
        return this.applyNote;
    }

    public void setApplyNote(String applyNote) {
        this.applyNote = applyNote;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("circleId", this.circleId);
        // Put on every call, unlike the switches in InterestModifySwitchReqData, so a null note is
        // passed on as a null value, not left out.
        jsonObject.put("applyNote", this.applyNote);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ019";
    }
}
