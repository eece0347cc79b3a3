/*
 * Builds the unbind request that sends only the captcha string under the key "captcha". The fixed
 * service code "WD_SZ003" sets it apart from the password-based unbind request.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 通过验证码解除校园卡绑定
 */
public class UnbindByYzmEcardReqData extends BaseLoginServiceRequest {
    private String captcha;


    public String getCaptcha() {
        return captcha;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataJson = new JSONObject();
        dataJson.put("captcha", captcha);
        return dataJson;
    }

    @Override
    protected String getServiceData() {
        // UnbindEcardReqData uses "WD_SZ002", so these two codes must stay distinct.
        return "WD_SZ003";
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }


}
