/*
 * Reads the reply to a BracodeDecodeReqData request.
 */
package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 二维码Json Extract ResponseData
 */

public class BracodeDecodeResponseData extends AbstractResponseData<BracodeDecodeResult> {

    @Override
    protected BracodeDecodeResult translateToObject(String dataAsStr) {
        // fastjson throws JSONException if the text is not valid JSON.
        return JSONObject.parseObject(dataAsStr, BracodeDecodeResult.class);
    }
}
