/*
 * Turns the raw response text of the order amount process call into a
 * GetOrderAmountProcessInfoResult by parsing the whole body with fastjson.
 */
package com.belvaza.inke.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class GetOrderAmountProcessInfoResponseData extends AbstractResponseData<GetOrderAmountProcessInfoResult>{
    @Override
    protected GetOrderAmountProcessInfoResult translateToObject(String content) {
        return JSONObject.parseObject(content,GetOrderAmountProcessInfoResult.class);
    }
}
