package com.belvaza.rest.entities.regist;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

/**
 * Asks for the schools a new user can register with (no parameters: the body is "{}").
 */
public class SchoolListReqData implements JsonTransfer, RequestData {

    @Override
    public String getRequestMethod() {
        return "cam_iface40/getSchoolList.action";
    }

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
