package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractFullResponseData;

/**
 * Reads the whole publish answer; the caller checks isResult_ itself.
 */
public class PublishBbsResponseData extends AbstractFullResponseData<PublishBbsResult> {

    @Override
    protected PublishBbsResult translateToObject(String responseData) {
        PublishBbsResult result = JSON.parseObject(responseData, PublishBbsResult.class);
        if (result != null && !result.isResult_() && "0".equals(result.getCode_())) {
            // an answer that only carries code_ "0" is a success as well
            result.setResult_(true);
        }
        return result;
    }
}
