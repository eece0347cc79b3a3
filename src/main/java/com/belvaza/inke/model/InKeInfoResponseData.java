/*
 * Takes the data field out of the response body and parses only that part into InKeData, ignoring
 * every other top-level field.
 */
package com.belvaza.inke.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class InKeInfoResponseData extends AbstractResponseData<InKeData> {

    @Override
    protected InKeData translateToObject(String content) {
        String data = JSON.parseObject(content).getString("data");
        return JSONObject.parseObject(data, InKeData.class);
    }
}
