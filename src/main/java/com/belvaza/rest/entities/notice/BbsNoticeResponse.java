package com.belvaza.rest.entities.notice;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * Reads the data of a notice page (TXQ_XQQ010) into a BbsNoticeResult.
 */
public class BbsNoticeResponse extends AbstractResponseData<BbsNoticeResult> {

    @Override
    protected BbsNoticeResult translateToObject(String dataAsStr) {
        return JSON.parseObject(dataAsStr, BbsNoticeResult.class);
    }
}
