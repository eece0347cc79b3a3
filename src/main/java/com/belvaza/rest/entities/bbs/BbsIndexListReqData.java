package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * One page of the circle post feed (service TXQ_XQQ035): type "hot" (热门), "all" (全部) or
 * "school" (本校), currPage from 1, pageSize.
 */
public class BbsIndexListReqData extends BaseLoginServiceRequest {

    private String type;
    private int currPage;
    private int pageSize;

    public void setType(String type) {
        this.type = type;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        data.put("type", type);
        data.put("currPage", currPage);
        data.put("pageSize", pageSize);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ035";
    }
}
