/*
 * Request body for the verification-code call: the client sends it to the path from
 * getRequestMethod and takes the body from toJsonString, which hands the whole object to fastjson,
 * so every getter here becomes a JSON key. deviceId is the only field filled without a setter.
 */
package com.belvaza.basebusiness.model;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

public class GetVerificationCodeReqData implements JsonTransfer, RequestData{

    private String mobile;
    private String type;
    private String action;
    /**
     * Read from the app once, when the object is built, so the application instance must exist by
     * then; setDeviceId replaces it.
     */
    private String deviceId = AppUtils.getDeviceId(SystemApplication.getInstance());
    private String appCode;

    public String getAction() {
        return action;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getRequestMethod() {
        return "cam_iface40/gainMatrixCaptcha.action";
    }

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
