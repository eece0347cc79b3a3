/*
 * Request that binds a campus card to the logged-in user: outId, name and password are placed into
 * the payload under their own keys, with a fixed service code.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 绑定校园卡：学工号、姓名和校园卡查询密码；成功时返回绑定的卡（同 S01004 的卡信息）。
 */
public class BindEcardReqData extends BaseLoginServiceRequest {

    private String outId;
    private String name;
    private String password;

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        // Values go in exactly as set, and a field whose setter was never called stays null in the
        // map.
        data.put("outId", outId);
        data.put("name", name);
        data.put("password", password);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "WD_SZ001";
    }
}
