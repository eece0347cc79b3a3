/*
 * Parses the data text of the WD004 answer into a SignMoodResult with fastjson, mapping keys
 * through its setters.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class SignMoodResponse extends AbstractResponseData<SignMoodResult> {

    @Override
    protected SignMoodResult translateToObject(String dataAsStr) {
        return JSONObject.parseObject(dataAsStr, SignMoodResult.class);
    }
}
