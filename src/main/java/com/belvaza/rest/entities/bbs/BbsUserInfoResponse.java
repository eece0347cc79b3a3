/*
 * Maps the data object of a successful profile answer onto BbsUserInfoResult by key name. Keys the
 * answer lacks leave the matching fields at their defaults.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * data = the user's profile (BbsUserInfoResult).
 */
public class BbsUserInfoResponse extends AbstractResponseData<BbsUserInfoResult> {

    @Override
    protected BbsUserInfoResult translateToObject(String dataAsStr) {
        return JSON.parseObject(dataAsStr, BbsUserInfoResult.class);
    }
}
