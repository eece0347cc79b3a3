package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Request for service TXQ_XQQ012 asking for a page of circle types after the type id lastId, for creating a circle.
 */
public class InterestTypeReqData extends BaseLoginServiceRequest {

    private long lastId;
    private int pageSize;

    public long getLastId() {
        return this.lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lastId", this.lastId);
        jsonObject.put("pageSize", this.pageSize);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ012";
    }
}
