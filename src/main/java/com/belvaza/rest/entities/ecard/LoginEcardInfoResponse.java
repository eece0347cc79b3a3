/*
 * Parses the data of the card info answer straight into a LoginEcardInfoResult with fastjson,
 * matching keys to property names.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class LoginEcardInfoResponse extends AbstractResponseData<LoginEcardInfoResult> {

    @Override
    protected LoginEcardInfoResult translateToObject(String dataAsStr) {
        return JSONObject.parseObject(dataAsStr, LoginEcardInfoResult.class);
    }
}
