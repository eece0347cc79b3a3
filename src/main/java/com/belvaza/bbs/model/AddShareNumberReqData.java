/*
 * Builds the body {"shareId": id} for the share-count service; shareId is read when getDataValue
 * builds the body and stays 0 if setShareId was never called.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 添加帖子分享次数 (service TXQ_XQQ051): counts one more share of the post.
 */
public class AddShareNumberReqData extends BaseLoginServiceRequest {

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
        return "TXQ_XQQ051";
    }
}
