/*
 * Paged request for the posts of one circle. getDataValue sends circleId as a Long and currPage
 * and pageSize as Integers, and getServiceData returns a fixed code.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class InterestBbsReqData extends BaseLoginServiceRequest
{
    private long circleId;
    private int currPage;
    private int pageSize;

    public long getCircleId()
    {
        return this.circleId;
    }

    public int getCurrPage()
    {
        return this.currPage;
    }

    protected JSONObject getDataValue()
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("circleId", Long.valueOf(this.circleId));
        // All three values default to 0 when their setters were not called, and they are sent
        // without range checks.
        jsonObject.put("currPage", Integer.valueOf(this.currPage));
        jsonObject.put("pageSize", Integer.valueOf(this.pageSize));
        return jsonObject;
    }

    public int getPageSize()
    {
        return this.pageSize;
    }

    protected String getServiceData()
    {
        return "TXQ_XQQ029";
    }

    public void setCircleId(long circleId)
    {
        this.circleId = circleId;
    }

    public void setCurrPage(int currPage)
    {
    	this.currPage = currPage;
    }

    public void setPageSize(int pageSize)
    {
    	this.pageSize = pageSize;
    }
}
