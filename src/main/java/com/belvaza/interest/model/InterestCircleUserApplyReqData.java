/*
 * Builds the paged application request from three caller-set fields, each put into the data object
 * under its own name. Paging here is by page number, while InterestCircleUserReq pages members by
 * a lastId cursor.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Request for service TXQ_XQQ026 asking for a page of pending join applications of a circle.
 */
public class InterestCircleUserApplyReqData extends BaseLoginServiceRequest {

    private long circleId;
    /**
     * Sent unchecked and left at 0 if never set.
     */
    private int currPage;
    /**
     * Also unchecked, so a page size of 0 goes out as is.
     */
    private int pageSize;

    public long getCircleId() {
        return this.circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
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
        // Key names must match the service's fields exactly, and all three keys go out on every
        // call.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("circleId", this.circleId);
        jsonObject.put("currPage", this.currPage);
        jsonObject.put("pageSize", this.pageSize);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ026";
    }
}
