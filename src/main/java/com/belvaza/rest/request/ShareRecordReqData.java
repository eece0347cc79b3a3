package com.belvaza.rest.request;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Records one share by the signed-in user (service FX_001); type 0 is a web page or circle share.
 */
public class ShareRecordReqData extends BaseLoginServiceRequest {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject json = new JSONObject();
        json.put("type", type);
        return json;
    }

    @Override
    protected String getServiceData() {
        return "FX_001";
    }
}
