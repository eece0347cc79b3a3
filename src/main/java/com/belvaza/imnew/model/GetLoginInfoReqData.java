package com.belvaza.imnew.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Asks the server for the current user's IM sign-in data (identifier and userSig). The user is
 * known from the login token the base request carries, so the data object is empty.
 */
public class GetLoginInfoReqData extends BaseLoginServiceRequest {

    /** Service code of the IM sign-in data call. */
    public static final String SERVICE_CODE = "IM_001";

    @Override
    protected String getServiceData() {
        return SERVICE_CODE;
    }

    @Override
    protected JSON getDataValue() {
        return new JSONObject();
    }
}
