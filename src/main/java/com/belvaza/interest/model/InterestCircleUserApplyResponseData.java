/*
 * Turns the answer's data JSON into an InterestCircleUserApplyResult with fastjson, binding rows
 * through its setter.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class InterestCircleUserApplyResponseData extends AbstractResponseData<InterestCircleUserApplyResult> {

    @Override
    protected InterestCircleUserApplyResult translateToObject(String json) {
        return JSON.parseObject(json, InterestCircleUserApplyResult.class);
    }
}
