package com.belvaza.imnew.model.data;

import com.alibaba.fastjson.JSONObject;

/**
 * IM sign-in data of the current user, issued by the campus server: the IM identifier and the
 * user signature (userSig) the IM login needs. One shared instance, filled by
 * GetLoginInfoResponseData and read by ImManager.loginIm.
 */
public class LoginInfo {

    private static final LoginInfo instance = new LoginInfo();

    private String identifier;
    private String userSig;

    private LoginInfo() {
    }

    public static LoginInfo getInstance() {
        return instance;
    }

    /**
     * Takes the values of the server's data object {"identifier": ..., "userSig": ...}.
     */
    public synchronized void update(JSONObject data) {
        identifier = data == null ? null : data.getString("identifier");
        userSig = data == null ? null : data.getString("userSig");
    }

    public synchronized String getIdentifier() {
        return identifier;
    }

    public synchronized String getUserSig() {
        return userSig;
    }
}
