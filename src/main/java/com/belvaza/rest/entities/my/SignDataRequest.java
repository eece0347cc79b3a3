package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 每日签到
 */
public class SignDataRequest extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        // The user is known from the token, so the payload is empty.
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "WD003";
    }
}
