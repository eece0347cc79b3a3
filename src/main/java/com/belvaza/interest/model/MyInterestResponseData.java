/*
 * Parses the answer's data, a page object, into MyInterestResult with fastjson, binding currPage,
 * pageSize and rows through its setters.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class MyInterestResponseData extends AbstractResponseData<MyInterestResult> {

    /**
     * The data is the page itself: {"currPage":1,"pageSize":3,"rows":[...]}.
     */
    @Override
    protected MyInterestResult translateToObject(String json) {
        return JSONObject.parseObject(json, MyInterestResult.class);
    }
}
