/*
 * Builds the unbind request whose data is a single "password" entry, sent with the fixed service
 * code "WD_SZ002". The password is stored and sent as given, with no checks here.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 通过密码解除校园卡绑定
 */
public class UnbindEcardReqData extends BaseLoginServiceRequest{

    private String password;

    @Override
	protected JSONObject getDataValue() {
        JSONObject dataJson = new JSONObject();
        // If setPassword was never called, the key is put with a null value.
        dataJson.put("password", password);
        return dataJson;
    }

	public String getPassword() {
        return password;
    }

    @Override
	protected String getServiceData() {
        return "WD_SZ002";
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
