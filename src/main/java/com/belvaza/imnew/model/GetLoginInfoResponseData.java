package com.belvaza.imnew.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.imnew.model.data.LoginInfo;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * Answer of GetLoginInfoReqData: the data object {"identifier", "userSig"} is stored in the
 * shared LoginInfo, which is also the result.
 */
public class GetLoginInfoResponseData extends AbstractResponseData<LoginInfo> {

    @Override
    protected LoginInfo translateToObject(String dataAsStr) {
        LoginInfo info = LoginInfo.getInstance();
        info.update(JSONObject.parseObject(dataAsStr));
        return info;
    }
}
