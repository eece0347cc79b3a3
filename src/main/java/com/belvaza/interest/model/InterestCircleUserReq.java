/*
 * Builds the member-page request: circleId, lastId and pageSize are put into the data object under
 * their own names. Paging is by cursor: the caller passes the row id of the last member it already
 * holds, taken from InterestCircleUser.getId.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Request for service TXQ_XQQ024 asking for a page of circle members after the member id lastId (0 = from the start).
 */
public class InterestCircleUserReq extends BaseLoginServiceRequest {

    private long circleId;
    /**
     * Example: after a page that ends with member row id 57, set lastId to 57 to get the next
     * page; 0 starts again from the first member.
     */
    private long lastId;
    private int pageSize;

    public long getCircleId() {
        return this.circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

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
        jsonObject.put("circleId", this.circleId);
        jsonObject.put("lastId", this.lastId);
        jsonObject.put("pageSize", this.pageSize);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ024";
    }
}
