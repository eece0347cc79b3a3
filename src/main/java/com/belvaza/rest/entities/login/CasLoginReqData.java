/*
 * Request sent to the CAS login action. fastjson turns the getters into the body, so it holds only
 * flag and uuid, and a property left null is omitted.
 */
package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

/**
 * CAS 统一认证登录：CAS 登录页通过 JS 交回的 uuid 和 flag 换取登录用户，应答同 LoginResponseData。
 */
public class CasLoginReqData implements JsonTransfer, RequestData {

    /** CAS 登录成功后的标识 */
    private String uuid;
    /** CAS 登录标志 */
    private String flag;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * serialize = false keeps the action path out of the body; without it, the path would be
     * written as a requestMethod property.
     */
    @Override
    @JSONField(serialize = false)
    public String getRequestMethod() {
        return "cam_iface40/casLogin.action";
    }

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
