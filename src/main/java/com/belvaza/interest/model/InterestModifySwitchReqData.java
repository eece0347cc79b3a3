/*
 * Builds the switch-change request. circleId is always put in, while open and userApply are put in
 * only when set. So one request can change either switch on its own or both together.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Request for service TXQ_XQQ013 asking for an admin changing a circle's switches; a null switch is left as it is.
 */
public class InterestModifySwitchReqData extends BaseLoginServiceRequest {

    private long circleId;
    /**
     * Boxed so that null can mean unset; a primitive boolean would always carry a value, false by
     * default.
     */
    private Boolean open;
    private Boolean userApply;

    public long getCircleId() {
        return this.circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public Boolean getOpen() {
        return this.open;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public Boolean getUserApply() {
        return this.userApply;
    }

    public void setUserApply(Boolean userApply) {
        this.userApply = userApply;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("circleId", this.circleId);
        // The key is skipped, not put with null, so an unset switch stays out of the data object.
        if (this.open != null) {
            jsonObject.put("open", this.open);
        }
        // Example: calling only setUserApply(true) gives {circleId, userApply: true} with no open
        // key.
        if (this.userApply != null) {
            jsonObject.put("userApply", this.userApply);
        }
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ013";
    }
}
