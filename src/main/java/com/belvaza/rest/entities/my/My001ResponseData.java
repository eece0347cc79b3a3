/*
 * Parses the data text of the WD001 answer into a My001Result with fastjson, mapping keys through
 * its setters.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class My001ResponseData extends AbstractResponseData<My001Result> {

    @Override
    protected My001Result translateToObject(String dataAsStr) {
        return JSONObject.parseObject(dataAsStr, My001Result.class);
    }
}
