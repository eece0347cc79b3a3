package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * data = {"currPage": n, "rows": [post, ...]} (posts as in BbsInfoResult).
 */
public class BbsIndexListResponse extends AbstractResponseData<BbsIndexListResult> {

    @Override
    protected BbsIndexListResult translateToObject(String dataAsStr) {
        return JSON.parseObject(dataAsStr, BbsIndexListResult.class);
    }
}
