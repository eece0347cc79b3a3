package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 我的：积分、获赞数、分享数、今日是否已签到
 */
public class My002ReqData extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        // The user is known from the token, so the payload is empty.
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "WD002";
    }
}
