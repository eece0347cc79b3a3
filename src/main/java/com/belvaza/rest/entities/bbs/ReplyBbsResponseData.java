package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * Reads the answer of a reply (TXQ_XQQ005) into a ReplyBbsResult.
 */
public class ReplyBbsResponseData extends AbstractResponseData<ReplyBbsResult> {

    @Override
    protected ReplyBbsResult translateToObject(String dataAsStr) {
        // some servers answer a bare text for data: the reply went through all the same
        if (!dataAsStr.trim().startsWith("{")) {
            return new ReplyBbsResult();
        }
        return JSON.parseObject(dataAsStr, ReplyBbsResult.class);
    }
}
