/*
 * Sends the mood for an earlier sign-in as WD004. The signid comes from that sign-in's
 * SignDataResult, and both values go out as data fields.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 上传签到心情
 */
public class SignMoodRequest extends BaseLoginServiceRequest {

    private String signid;
    private String mood;

    public void setSignid(String signid) {
        this.signid = signid;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        // Both keys are put even when their setter was never called, so an unset field goes in as
        // null.
        data.put("signid", signid);
        data.put("mood", mood);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "WD004";
    }
}
