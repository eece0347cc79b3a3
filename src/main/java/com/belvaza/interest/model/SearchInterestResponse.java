/*
 * Turns the data of a successful search answer, which is a JSON array, into a SearchInterestResult
 * holding the list of InterestInfo.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * The answer's data is the array of circles found.
 */
public class SearchInterestResponse extends AbstractResponseData<SearchInterestResult> {

    @Override
    protected SearchInterestResult translateToObject(String json) {
        // The data is a bare array, so it is parsed as a list and then wrapped, since it cannot be
        // mapped onto the result itself.
        SearchInterestResult result = new SearchInterestResult();
        result.setData(JSON.parseArray(json, InterestInfo.class));
        return result;
    }
}
