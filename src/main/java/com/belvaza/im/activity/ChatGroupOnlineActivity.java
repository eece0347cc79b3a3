/*
 * Plugs a group into the one-to-one chat flow by overriding the hooks of ChatOnlineActivity. The
 * group index is used as the conversation key, the query and read-mark key, and the recipient. The
 * base onCreate calls readTarget before any other hook, so the rest may assume chatGroup is set.
 */
package com.belvaza.im.activity;

import android.content.Intent;

import com.belvaza.im.transform.IntentKeys;
import com.drarara.fjykt.im.entities.ChatGroupInfo;
import com.drarara.fjykt.im.entities.ChatMessageInfo;
import com.drarara.fjykt.im.entities.UserInfo;

import java.util.List;

/**
 * Group chat (extra {@link IntentKeys#GROUP_INFO}, a ChatGroupInfo): the stored group messages,
 * read on opening; text is sent like {@link ChatOnlineActivity}'s, to the group's members.
 */
public class ChatGroupOnlineActivity extends ChatOnlineActivity {

    private ChatGroupInfo chatGroup;

    @Override
    protected boolean readTarget(Intent intent) {
        chatGroup = (ChatGroupInfo) intent.getSerializableExtra(IntentKeys.GROUP_INFO);
        // A missing group or index makes the base screen show its failure toast and finish.
        return chatGroup != null && chatGroup.getIndex() != null;
    }

    @Override
    protected String getChatTitle() {
        // The name is followed by the item count, so a group named Lab with 12 gives "Lab(12)".
        return chatGroup.getName() + "(" + chatGroup.getItemCount() + ")";
    }

    /** Received rows show their sender under the group's name. */
    @Override
    protected UserInfo getChatPartner() {
        UserInfo group = new UserInfo();
        group.setName(getChatTitle());
        return group;
    }

    @Override
    protected String getPeerKey() {
        return chatGroup.getIndex();
    }

    @Override
    protected boolean isGroupChat() {
        return true;
    }

    @Override
    protected List<ChatMessageInfo> queryMessages() {
        return messageDao.getGroupMessages(loginUser.getId(), chatGroup.getIndex());
    }

    @Override
    protected void markRead() {
        messageDao.markGroupRead(loginUser.getId(), chatGroup.getIndex());
    }

    @Override
    protected void addressMessage(ChatMessageInfo message) {
        message.setGroup(true);
        message.setGroupId(chatGroup.getIndex());
        // With isGroup true, deliver wraps the message as a GroupChatMessage that carries this
        // index as its gid.
        message.setTo(chatGroup.getIndex());
    }
}
