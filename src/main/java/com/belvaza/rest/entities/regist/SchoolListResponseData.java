package com.belvaza.rest.entities.regist;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

import java.util.List;

/**
 * Answer of SchoolListReqData: "data" is a JSON array of {"id": number, "schoolname": text}.
 */
public class SchoolListResponseData extends AbstractResponseData<List<SchoolResult>> {

    @Override
    protected List<SchoolResult> translateToObject(String dataAsStr) {
        return JSON.parseArray(dataAsStr, SchoolResult.class);
    }
}
