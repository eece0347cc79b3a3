/*
 * Parses the answer's data, which is a bare JSON array, into a list of items and wraps it in a
 * MyInterestRedDotResult.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class MyInterestRedDotResponseData extends AbstractResponseData<MyInterestRedDotResult> {

    /**
     * The data is the list of items: [{"circleId":1,"redDot":true}, ...].
     */
    @Override
    protected MyInterestRedDotResult translateToObject(String json) {
        MyInterestRedDotResult result = new MyInterestRedDotResult();
        // parseArray is needed because the data is an array, which a parse into an object type
        // would not map onto the result.
        result.setData(JSONObject.parseArray(json, MyInterestRedDotResult.MyInterestRedDotItem.class));
        return result;
    }
}
