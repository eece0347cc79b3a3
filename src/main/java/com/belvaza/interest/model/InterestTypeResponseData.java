package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * A page of circle types (TXQ_XQQ012): the answer's data is {"rows": [{id, name}, ...]}.
 */
public class InterestTypeResponseData extends AbstractResponseData<InterestCircleTypeModle.TypeData> {

    @Override
    protected InterestCircleTypeModle.TypeData translateToObject(String json) {
        return JSON.parseObject(json, InterestCircleTypeModle.TypeData.class);
    }
}
