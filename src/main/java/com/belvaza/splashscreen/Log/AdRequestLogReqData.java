/*
 * Request for a login-service call that carries one reqData string: getServiceData supplies the
 * service identifier, and getDataValue builds a new JSON object each call with reqData under the
 * key "reqData".
 */
package com.belvaza.splashscreen.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class AdRequestLogReqData extends BaseLoginServiceRequest {

    private String reqData;

    /**
     * 获取服务端的标识。
     */
    @Override
    protected String getServiceData() {
        return "TY_012";
    }

    /**
     * 服务所需要的参数。
     */
    @Override
    protected JSON getDataValue() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("reqData", reqData);
        return jsonObject;
    }

    public String getReqData() {
        return reqData;
    }

    public void setReqData(String reqData) {
        this.reqData = reqData;
    }

}
