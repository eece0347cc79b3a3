/*
 * Request to delete one's own post; its payload holds only the post id, and its service code is
 * fixed.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Deletes one's own post (service TXQ_XQQ004), from the post page's menu.
 */
public class DeleteBbsReqData extends BaseLoginServiceRequest {

    private long shareId;

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        // shareId is a primitive long, so a request sent without setShareId carries 0.
        data.put("shareId", shareId);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ004";
    }
}
