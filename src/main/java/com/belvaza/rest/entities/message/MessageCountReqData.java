package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Asks for the message tab's unread counts of the signed-in user (XXSY001): campus-card
 * messages, school notices, app notices and their sum.
 */
public class MessageCountReqData extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "XXSY001";
    }
}
