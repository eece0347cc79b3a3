package com.drarara.fjykt.im.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the messages of IM_004: data is the array of chat messages, oldest first; one with a
 * group id (gid) is a group chat message.
 */
public class ChatPullResponseData extends AbstractResponseData<List<ChatMessage>> {

    @Override
    protected List<ChatMessage> translateToObject(String dataAsStr) {
        List<ChatMessage> messages = new ArrayList<ChatMessage>();
        for (JSONObject message : JSON.parseArray(dataAsStr, JSONObject.class)) {
            messages.add(message.containsKey("gid") ? message.toJavaObject(GroupChatMessage.class)
                    : message.toJavaObject(ChatMessage.class));
        }
        return messages;
    }
}
