package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * One page of the posts one user published (service TXQ_XQQ045): userId, currPage from 1,
 * pageSize, and for later pages lastId = the id of the last post already shown. The answer is
 * read as a BbsIndexListResponse ({"currPage", "rows"}).
 */
public class MyBbsListReqData extends BaseLoginServiceRequest {

    private long userId;
    private int currPage;
    private int pageSize;
    private long lastId;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        data.put("userId", userId);
        data.put("currPage", currPage);
        data.put("pageSize", pageSize);
        data.put("lastId", lastId);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ045";
    }
}
