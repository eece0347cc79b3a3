package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 屏蔽帖子 (service TXQ_XQQ038): the post is no longer shown to the signed-in user.
 */
public class ShieldBbsReqData extends BaseLoginServiceRequest {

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
        return "TXQ_XQQ038";
    }
}
