/*
 * Sends a keyword search for circles to the signed-in service. The caller sets name, currPage and
 * pageSize, and the base request puts the object built by getDataValue under "data", next to the
 * service code and token.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Request for service TXQ_XQQ028 asking for a page of circles whose name contains the keyword.
 */
public class SearchInterestReqData extends BaseLoginServiceRequest {

    private String name;
    private int currPage;
    private int pageSize;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCurrPage() {
        return this.currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected JSONObject getDataValue() {
        // An unset name stays null, and unset page fields go out as 0, because both are primitive
        // defaults.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", this.name);
        jsonObject.put("currPage", this.currPage);
        jsonObject.put("pageSize", this.pageSize);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ028";
    }
}
