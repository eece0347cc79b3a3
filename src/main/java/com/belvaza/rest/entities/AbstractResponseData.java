/*
 * Parses the answer to a service call. parse reads code_ and message_, and only on success hands
 * the data text to the subclass's translateToObject, whose value getResult returns.
 */
package com.belvaza.rest.entities;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;

/**
 * Reads the server's answer {"code_": "0", "message_": "...", "data": ...}: code_ "0" is
 * success and the data is turned into the result by translateToObject.
 */
public abstract class AbstractResponseData<T> implements ResponseData<T> {

    protected String code;
    protected String message;
    private T result;

    @Override
    public void parse(String body) {
        JSONObject json = JSONObject.parseObject(body);
        code = json.getString("code_");
        message = json.getString("message_");
        if (isSuccess()) {
            String data = json.getString("data");
            // A missing data key leaves the result null, so translateToObject is never given a
            // null string. On a failed code the result is left as it was.
            result = data == null ? null : translateToObject(data);
        }
    }

    protected abstract T translateToObject(String dataAsStr);

    @Override
    public boolean isSuccess() {
        // code_ is compared as text. getString turns a numeric 0 into "0", so that also counts as
        // success, while a missing code_ counts as failure.
        return "0".equals(code);
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public T getResult() {
        return result;
    }
}
