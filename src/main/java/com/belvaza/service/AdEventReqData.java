package com.belvaza.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * One user event sent to the server's event statistics: {"eventType", "targetId", "toUrl",
 * "time"} (toUrl may be null).
 */
class AdEventReqData extends BaseLoginServiceRequest {

    /** Service code of the event statistics call. */
    static final String SERVICE_CODE = "TY_011";

    private final String eventType;
    private final String targetId;
    private final String toUrl;
    private final long time;

    AdEventReqData(String eventType, String targetId, String toUrl, long time) {
        this.eventType = eventType;
        this.targetId = targetId;
        this.toUrl = toUrl;
        this.time = time;
    }

    @Override
    protected String getServiceData() {
        return SERVICE_CODE;
    }

    @Override
    protected JSON getDataValue() {
        JSONObject json = new JSONObject();
        json.put("eventType", eventType);
        json.put("targetId", targetId);
        json.put("toUrl", toUrl);
        json.put("time", time);
        return json;
    }
}
