/*
 * Builds a request for one page of the user's circles: currPage and pageSize go into the data
 * object under the same names.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Request for service TXQ_XQQ008 asking for one page of the circles the user belongs to.
 */
public class MyInterestReqData extends BaseLoginServiceRequest {

    /**
     * Both fields are sent unchecked and stay 0 if never set.
     */
    private int currPage;
    private int pageSize;

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected JSONObject getDataValue() {
        // A new object on each call, so changing currPage between sends steps through the pages,
        // e.g. pages 1, 2, 3 with pageSize 3.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currPage", currPage);
        jsonObject.put("pageSize", pageSize);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ008";
    }
}
