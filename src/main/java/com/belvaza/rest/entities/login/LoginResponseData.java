/*
 * Reads the login answer's data as a JSON object and parses its user member into a
 * LoginUserResult.
 */
package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 登录应答：data 为 {"user": {...}}，与 LoginManager.handleLoginResponse 的读法相同。
 */
public class LoginResponseData extends AbstractResponseData<LoginUserResult> {

    @Override
    protected LoginUserResult translateToObject(String dataAsStr) {
        JSONObject data = JSON.parseObject(dataAsStr);
        // Null or empty data text parses to no object, so null is returned before any member is
        // read.
        if (data == null) {
            return null;
        }
        String userJson = data.getString("user");
        // A data object without a user key also yields null rather than an empty user.
        return userJson == null ? null : JSON.parseObject(userJson, LoginUserResult.class);
    }
}
