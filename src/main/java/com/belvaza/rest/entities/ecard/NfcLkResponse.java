/*
 * Parses the reward answer's data into an NfcLkResult with fastjson, matching keys to property
 * names.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class NfcLkResponse extends AbstractResponseData<NfcLkResult> {

    @Override
    protected NfcLkResult translateToObject(String dataAsStr) {
        return JSONObject.parseObject(dataAsStr, NfcLkResult.class);
    }
}
