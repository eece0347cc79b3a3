package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 我的：个人资料（学校、昵称、头像、学号）
 */
public class My001ReqData extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        // The user is known from the token, so the payload is empty.
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "WD001";
    }
}
