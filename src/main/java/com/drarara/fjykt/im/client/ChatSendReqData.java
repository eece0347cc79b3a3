package com.drarara.fjykt.im.client;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

import net.drarara.campus.im.message.impl.ChatMessage;

/**
 * Sends one message of the signed-in user to the chat server (IM_005): a chat message to a
 * contact, or a group chat message to a group.
 */
public class ChatSendReqData extends BaseLoginServiceRequest {

    private final ChatMessage message;

    public ChatSendReqData(ChatMessage message) {
        this.message = message;
    }

    @Override
    protected JSON getDataValue() {
        return (JSON) JSON.toJSON(message);
    }

    @Override
    protected String getServiceData() {
        return "IM_005";
    }
}
