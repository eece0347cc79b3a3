/*
 * Request that fills in the user's circle profile: nickname and gender go into the payload as set,
 * under a fixed service code.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 完善同学圈资料：昵称和性别（男/女）。
 */
public class PerfertUesrInfoReqData extends BaseLoginServiceRequest {

    private String nickname;
    private String gender;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        // Either value may still be null if its setter was never called, and it is put into the
        // map unchecked.
        data.put("nickname", nickname);
        data.put("gender", gender);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ001";
    }
}
