package com.drarara.fjykt.im.client;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

import net.drarara.campus.im.message.Message;

/**
 * Reads the receipt of IM_005: data is the receipt of the sent message (its msgId), of the type
 * given (a chat or a group chat receipt).
 */
public class ChatSendResponseData<T extends Message> extends AbstractResponseData<T> {

    private final Class<T> type;

    public ChatSendResponseData(Class<T> type) {
        this.type = type;
    }

    @Override
    protected T translateToObject(String dataAsStr) {
        return JSON.parseObject(dataAsStr, type);
    }
}
