package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * One post by its id (service TXQ_XQQ040); the answer's data is the post (as BbsInfoResult).
 */
public class BbsDetailReqData extends BaseLoginServiceRequest {

    private long shareId;

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        data.put("shareId", shareId);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ040";
    }
}
