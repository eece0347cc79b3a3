package com.drarara.fjykt.im.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

import java.util.List;

/**
 * Asks the chat server for the signed-in user's undelivered messages (IM_004), confirming the
 * ones received before ("ack": their ids).
 */
public class ChatPullReqData extends BaseLoginServiceRequest {

    private final List<Long> acks;

    public ChatPullReqData(List<Long> acks) {
        this.acks = acks;
    }

    @Override
    protected JSON getDataValue() {
        JSONObject data = new JSONObject();
        data.put("ack", acks);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "IM_004";
    }
}
