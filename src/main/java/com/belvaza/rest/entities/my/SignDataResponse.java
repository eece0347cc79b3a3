/*
 * Parses the data text of the WD003 sign-in answer into a SignDataResult with fastjson, mapping
 * keys through its setters.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class SignDataResponse extends AbstractResponseData<SignDataResult> {

    @Override
    protected SignDataResult translateToObject(String dataAsStr) {
        return JSONObject.parseObject(dataAsStr, SignDataResult.class);
    }
}
