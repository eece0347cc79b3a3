/*
 * Parses the data text of the WD002 answer into a My002Result with fastjson, mapping keys through
 * its setters.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class My002ResponseData extends AbstractResponseData<My002Result> {

    @Override
    protected My002Result translateToObject(String dataAsStr) {
        return JSONObject.parseObject(dataAsStr, My002Result.class);
    }
}
