package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Asks for the ad strategy ("广告策略": which ad source, 讯飞 or AdHub, serves which ad place)
 * (service TY_013). It sends no data fields; the answer's data is kept as JSON text in
 * ApplicationPreference.setAdvertisement.
 */
public class GetXunFeiCeLveReqData extends BaseLoginServiceRequest {

    @Override
    protected JSON getDataValue() {
        return null;
    }

    @Override
    protected String getServiceData() {
        return "TY_013";
    }
}
