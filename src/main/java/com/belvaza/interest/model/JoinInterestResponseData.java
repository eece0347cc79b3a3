package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractFullResponseData;

/**
 * Reads the whole join answer, refused ones too: the callback tells a refusal by result_ and
 * code_ (800117065 = the circle needs an application note).
 */
public class JoinInterestResponseData extends AbstractFullResponseData<JoinInterestResult> {

    @Override
    protected JoinInterestResult translateToObject(String body) {
        JSONObject json = JSONObject.parseObject(body);
        JoinInterestResult result = new JoinInterestResult();
        result.setCode_(json.getIntValue("code_"));
        result.setMessage_(json.getString("message_"));
        result.setResult_("0".equals(json.getString("code_")));
        JSONObject data = json.getJSONObject("data");
        if (data != null) {
            result.setAddState(data.getIntValue("addState"));
        }
        return result;
    }
}
