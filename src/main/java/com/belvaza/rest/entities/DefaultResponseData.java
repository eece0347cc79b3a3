package com.belvaza.rest.entities;

import com.alibaba.fastjson.JSONObject;

/**
 * An answer read only for its code_ and message_: always handed on as a DefaultResResult (also
 * when the answer has no data), so callers can tell success by {@link DefaultResResult#getCode_()}
 * or by reaching success at all.
 */
public class DefaultResponseData extends AbstractResponseData<DefaultResResult> {

    private DefaultResResult result;

    @Override
    public void parse(String body) {
        super.parse(body);
        JSONObject json = JSONObject.parseObject(body);
        result = new DefaultResResult();
        Integer code = json.getInteger("code_");
        result.setCode_(code == null ? -1 : code);
        result.setMessage_(json.getString("message_"));
    }

    @Override
    protected DefaultResResult translateToObject(String dataAsStr) {
        return null;
    }

    @Override
    public DefaultResResult getResult() {
        return result;
    }
}
