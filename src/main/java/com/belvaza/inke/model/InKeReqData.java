/*
 * Builds the live info request for one user: the uid set by the caller is sent as the data object
 * under the key uid, tagged with the service code TY_008.
 */
package com.belvaza.inke.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class InKeReqData extends BaseLoginServiceRequest {

    private int uid;

    @Override
    protected JSON getDataValue() {
        JSONObject data = new JSONObject();
        data.put("uid",uid);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "TY_008";
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
