package com.belvaza.imnew.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

import java.util.List;

/**
 * Asks the server for the profiles of IM users by id: data {"ids": [...]}.
 */
public class GetFriendInfoReqData extends BaseLoginServiceRequest {

    /** Service code of the IM profile call. */
    public static final String SERVICE_CODE = "IM_002";

    private List<String> ids;

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    @Override
    protected String getServiceData() {
        return SERVICE_CODE;
    }

    @Override
    protected JSON getDataValue() {
        JSONObject data = new JSONObject();
        data.put("ids", new JSONArray((List) ids));
        return data;
    }
}
