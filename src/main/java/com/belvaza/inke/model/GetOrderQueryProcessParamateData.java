/*
 * Builds the order query request: the single order_no value set by the caller is sent as the data
 * object under the key order_no, with TY_010 as the service code.
 */
package com.belvaza.inke.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GetOrderQueryProcessParamateData extends BaseLoginServiceRequest{
    private String order_no;

    public String getOrder_no() {
        return order_no;
    }

    @Override
    protected JSON getDataValue() {
        JSONObject data = new JSONObject();
        data.put("order_no",order_no);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "TY_010";
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
