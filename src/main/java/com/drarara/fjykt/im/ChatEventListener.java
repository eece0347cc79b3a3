package com.drarara.fjykt.im;

import android.content.Context;

import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupAllRespMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupMemberRespMessage;
import net.drarara.campus.im.message.impl.GroupMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;
import net.drarara.campus.im.message.impl.HeartbeatMessage;
import net.drarara.campus.im.message.impl.UserBindRespMessage;

/**
 * Hears what the chat service receives from the campus chat server, one method per kind of
 * message. ChatService registers one and calls initialize first.
 */
public interface ChatEventListener {

    Context getContext();

    void initialize(Context context);

    void onChatMessageAck(ChatMessage message);

    /** A one-to-one message; the open chat's peer and the shown page decide read and notification. */
    void onChatMessage(ChatMessage message, String currentChatUserId, String currentPage);

    void onChatResponse(ChatRespMessage message);

    /** The user's whole group list. */
    void onGroupAllResponse(GroupAllRespMessage message);

    void onGroupChatAck(GroupChatMessage message);

    void onGroupChatMessage(GroupChatMessage message, String currentChatGroup, String currentPage);

    void onGroupChatResponse(GroupChatRespMessage message);

    void onGroupResponse(GroupRespMessage message);

    void onGroupMessage(GroupMessage message);

    void onHeartbeat(HeartbeatMessage message);

    void onUserBindResponse(UserBindRespMessage message);

    void onGroupMemberResponse(GroupMemberRespMessage message);

    void onStop();

    void onChatReceipt(ChatRespMessage message);

    void onGroupChatSendResponse(GroupChatRespMessage message);

    void onGroupCommand(GroupMessage message);

    void onGroupOperationResponse(GroupRespMessage message);
}
