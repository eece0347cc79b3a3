/*
 * Request for the key exchange action, whose body toJsonString builds by hand from the key alone.
 */
package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

/**
 * 交换公钥请求：把客户端生成的 RSA 公钥发给服务端，请求体为 {"key": 公钥}。
 */
public class ChangeKeyReqData implements JsonTransfer, RequestData {

    /** 客户端公钥 */
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getRequestMethod() {
        return "cam_iface40/changeKey.action";
    }

    @Override
    public String toJsonString() {
        // Because the body is assembled here rather than from the getters, getRequestMethod needs
        // no serialize = false.
        JSONObject json = new JSONObject();
        json.put("key", key);
        return json.toJSONString();
    }
}
