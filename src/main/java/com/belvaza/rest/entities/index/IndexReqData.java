package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 首页数据（学校、banner、九宫格、推荐位、人才）
 */
public class IndexReqData extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        // The user is known from the token, so the payload is empty.
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "SY001";
    }
}
