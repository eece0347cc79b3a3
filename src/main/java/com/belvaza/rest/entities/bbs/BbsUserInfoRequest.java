package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * The public profile of one user, shown on the user's home page (service TXQ_XQQ044): userId.
 */
public class BbsUserInfoRequest extends BaseLoginServiceRequest {

    private long userId;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        data.put("userId", userId);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ044";
    }
}
