package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Asks for the signed-in user's whole friend list (chat contacts), service IM_003. The user is
 * known from the token, so no data fields are sent.
 */
public class FriendListReqData extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "IM_003";
    }
}
