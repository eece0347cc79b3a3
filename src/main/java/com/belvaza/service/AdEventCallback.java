package com.belvaza.service;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.utils.AppLog;

/**
 * Answer of an event report: only logged, a lost report is not retried.
 */
class AdEventCallback extends TextTaskCallback {

    final String eventType;

    AdEventCallback(String eventType) {
        this.eventType = eventType;
    }

    @Override
    protected ResponseData createResponseData(String body) {
        return new AbstractResponseData<JSONObject>() {
            @Override
            protected JSONObject translateToObject(String dataAsStr) {
                return JSONObject.parseObject(dataAsStr);
            }
        };
    }

    @Override
    protected void success(Object result) {
        AppLog.debug("event reported: " + eventType);
    }

    @Override
    protected void failed(String message) {
        AppLog.debug("event report failed: " + eventType + " " + message);
    }
}
