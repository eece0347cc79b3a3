package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * data = the post {"id", "userId", "name", "content", "time", "reply", "praiseCount", ...}.
 */
public class BbsDetailResponseData extends AbstractResponseData<BbsInfoResult> {

    @Override
    protected BbsInfoResult translateToObject(String dataAsStr) {
        return JSON.parseObject(dataAsStr, BbsInfoResult.class);
    }
}
