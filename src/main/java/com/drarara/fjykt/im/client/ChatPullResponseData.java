package com.drarara.fjykt.im.client;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

import net.drarara.campus.im.message.impl.ChatMessage;

import java.util.List;

/**
 * Reads the messages of IM_004: data is the array of chat messages, oldest first.
 */
public class ChatPullResponseData extends AbstractResponseData<List<ChatMessage>> {

    @Override
    protected List<ChatMessage> translateToObject(String dataAsStr) {
        return JSON.parseArray(dataAsStr, ChatMessage.class);
    }
}
