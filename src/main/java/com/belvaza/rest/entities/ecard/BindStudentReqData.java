/*
 * Request for the student identity check: student number and name are placed into the payload as
 * set, under a fixed service code.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 学生身份认证：学号和姓名。
 */
public class BindStudentReqData extends BaseLoginServiceRequest {

    private String studentNo;
    private String name;

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        // No trimming or format check happens here; blank strings go out unchanged.
        data.put("studentNo", studentNo);
        data.put("name", name);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "WD_SZ004";
    }
}
