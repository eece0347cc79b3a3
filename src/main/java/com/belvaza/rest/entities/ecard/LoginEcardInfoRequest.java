package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 当前用户默认一卡通的信息（余额等）
 */
public class LoginEcardInfoRequest extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        // The default card of the token's user is meant, so the payload is empty.
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "S01004";
    }
}
