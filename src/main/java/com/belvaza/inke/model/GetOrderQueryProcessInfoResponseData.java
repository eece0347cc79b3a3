/*
 * Parses the full response body of the order query process call into a
 * GetOrderQueryProcessInfoResult with fastjson.
 */
package com.belvaza.inke.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class GetOrderQueryProcessInfoResponseData extends AbstractResponseData<GetOrderQueryProcessInfoResult>{
    @Override
    protected GetOrderQueryProcessInfoResult translateToObject(String content) {
        return JSONObject.parseObject(content,GetOrderQueryProcessInfoResult.class);
    }
}
