package com.belvaza.rest.entities.notice;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Asks for one page of the user's circle notices (service TXQ_XQQ010). Past page 1, lastId is the
 * id of the last notice shown, so the server continues after it.
 */
public class BbsNoticeReqData extends BaseLoginServiceRequest {

    private int currPage;
    private int pageSize;
    private String lastId;

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        data.put("currPage", currPage);
        data.put("pageSize", pageSize);
        if (lastId != null) {
            data.put("lastId", lastId);
        }
        return data;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ010";
    }
}
