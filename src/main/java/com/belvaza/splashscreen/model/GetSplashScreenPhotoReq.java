/*
 * Request for the splash screen photos: it names its service identifier and sends no data
 * parameters, since getDataValue returns null.
 */
package com.belvaza.splashscreen.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GetSplashScreenPhotoReq extends BaseLoginServiceRequest {

    /**
     * 获取服务端的标识。
     */
    @Override
    protected String getServiceData() {
        return "SY012";
    }

    /**
     * 服务所需要的参数。
     */
    @Override
    protected JSON getDataValue() {
        return null;
    }
}
