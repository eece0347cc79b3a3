package com.belvaza.rest.entities.update;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Asks the server for the app's current release, telling it the version code installed.
 */
public class CheckVersionReqData extends BaseLoginServiceRequest {

    private final int versionCode;

    public CheckVersionReqData(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    protected String getServiceData() {
        return "TY_001";
    }

    @Override
    protected JSON getDataValue() {
        JSONObject data = new JSONObject();
        data.put("platform", "android");
        data.put("versionCode", versionCode);
        return data;
    }
}
