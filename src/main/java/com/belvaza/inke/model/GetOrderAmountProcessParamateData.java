/*
 * Builds the request for the order amount process service. The caller sets orderId and callString,
 * getDataValue packs both into a JSON object under those same keys, and getServiceData supplies
 * the fixed code TY_009 that the base request class sends with them.
 */
package com.belvaza.inke.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GetOrderAmountProcessParamateData extends BaseLoginServiceRequest{
    private String orderId;
    private String callString;

    public String getCallString() {
        return callString;
    }

    @Override
    protected JSON getDataValue() {
        JSONObject data = new JSONObject();
        data.put("orderId", orderId);
        data.put("callString", callString);
        return data;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    protected String getServiceData() {
        return "TY_009";
    }

    public void setCallString(String callString) {
        this.callString = callString;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
