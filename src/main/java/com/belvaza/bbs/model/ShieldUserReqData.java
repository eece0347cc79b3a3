package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 屏蔽发帖人 (service TXQ_XQQ039): the user's posts are no longer shown to the signed-in user;
 * shareId names the post the shield was asked from.
 */
public class ShieldUserReqData extends BaseLoginServiceRequest {

    private long shieldUserId;
    private long shareId;

    public void setShieldUserId(long shieldUserId) {
        this.shieldUserId = shieldUserId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        data.put("shieldUserId", shieldUserId);
        data.put("shareId", shareId);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ039";
    }
}
