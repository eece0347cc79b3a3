/*
 * Builds the logged-in request with service code "SY011", sending a single string under "content".
 * The matching reply is read by BracodeDecodeResponseData.
 */
package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 二维码Json Extract
 */
public class BracodeDecodeReqData extends BaseLoginServiceRequest {

    private String content;

    public String getContent() {
        return content;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        // The content is passed through unchanged, and no decoding happens on this side.
        data.put("content", content);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "SY011";
    }

    public void setContent(String content) {
        this.content = content;
    }
}
