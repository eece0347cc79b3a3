/*
 * Request for the points reward after collecting money; it sends the collected count as num under
 * a fixed service code.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 领款成功后领取积分奖励
 */
public class NfcLkRequest extends BaseLoginServiceRequest {

    /** 本次领取成功的笔数 */
    private int num;

    /**
     * num is set only here and has no setter, so each request keeps the count it was built with.
     */
    public NfcLkRequest(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        data.put("num", num);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "SY_LK001";
    }
}
