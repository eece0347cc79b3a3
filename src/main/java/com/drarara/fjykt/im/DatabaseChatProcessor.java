/*
 * Receives chat-protocol events through the ChatEventListener callbacks, stores them through the
 * DAOs, and tells the rest of the app what changed by sending broadcasts restricted to this app's
 * package. One-to-one and group messages are stored as read or unread, depending on whether their
 * chat screen is open. They may raise a notification and always update the conversation list. Send
 * responses update the stored send status. Group commands from the server and responses to the
 * user's own group operations keep the local group rows (member count, admin, name, existence) in
 * step and announce the result. initialize must run before any callback, because the context, the
 * preference and every DAO are set only there; each handler reads the current user from a new
 * SessionHolder.
 */
package com.drarara.fjykt.im;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.drarara.fjykt.im.entities.ChatGroupInfo;
import com.drarara.fjykt.im.entities.ChatMessageInfo;
import com.drarara.fjykt.im.entities.ResLogin_UserBean;
import com.drarara.fjykt.im.entities.UserInfo;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.db.ChatGroupDao;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.ConversationDao;
import com.belvaza.db.FriendDao;
import com.belvaza.db.UserDao;
import com.belvaza.im.transform.FriendToUserConverter;
import com.belvaza.im.transform.IntentKeys;
import com.belvaza.im.transform.MessageAckSender;
import com.belvaza.im.transform.SessionHolder;
import com.belvaza.rest.support.ContentReporter;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.utils.ImageUrlResolver;

import java.util.List;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupAllRespMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupEntityMessage;
import net.drarara.campus.im.message.impl.GroupMemberRespMessage;
import net.drarara.campus.im.message.impl.GroupMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;
import net.drarara.campus.im.message.impl.GroupUserMessage;
import net.drarara.campus.im.message.impl.HeartbeatMessage;
import net.drarara.campus.im.message.impl.UserBindRespMessage;

/**
 * The fields are set once by initialize and then shared by every callback; the class keeps no
 * per-message state between calls.
 */
public class DatabaseChatProcessor implements ChatEventListener {
    /**
     * Holds one conversation row per pair of current user and peer or group id; the boolean
     * argument on its calls tells group conversations (true) from direct ones (false).
     */
    private ConversationDao unreadDao;
    private UserDao userDao;
    private ChatMessageDao chatMessageDao;

    private ChatGroupDao chatGroupDao;
    private FriendDao friendDao;
    /**
     * Stays null until initialize runs, so getContext and every broadcast depend on initialize
     * being called first.
     */
    private Context context = null;

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Read for the message sound setting and the per-user "groups synced" flag; onGroupAllResponse
     * is where that flag is set to true.
     */
    private ApplicationPreference preference;

    @Override
    public void initialize(Context context) {
        // The assert only runs when assertions are enabled; otherwise a null context is stored
        // here and fails at the first broadcast.
        assert context != null;
        this.context = context;
        this.preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
        this.unreadDao = new ConversationDao();
        this.userDao = new UserDao();
        this.chatMessageDao = new ChatMessageDao();
        chatGroupDao = new ChatGroupDao();
        friendDao = new FriendDao();
    }

    /**
     * setPackage limits delivery to receivers in this app's own package; every broadcast in this
     * class goes through here.
     */
    private void sendAppBroadcast(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Sent by onGroupOperationResponse after a successful group operation, carrying the stored
     * message info so an open group chat screen can show it.
     */
    public void broadcastGroupMessageRecv(ChatMessageInfo message) {
        Intent i = new Intent("com.drarara.mobile.ncp.service.chat.group_msgrecv");
        i.putExtra(IntentKeys.CHAT_MESSAGE_INFO, message);
        sendAppBroadcast(i);
    }

    /**
     * operType is the group command type (1 to 5) and operate is the name of the user who acted;
     * receivers read these from the extras under the keys set below.
     */
    public void broadcastSystemMessage(String gid, String gmembers, String msgId, int operType, String operate) {
        Intent intent = new Intent("com.drarara.fjykt.chatgroup.updatesystmpmsg");
        intent.putExtra("gid", gid);
        intent.putExtra("gmember", gmembers);
        intent.putExtra("chatgroup_operate", operate);
        intent.putExtra("chatgroup_opertype", operType);
        intent.putExtra("chatgroup_msgid", msgId);
        sendAppBroadcast(intent);
    }

    @Override
    public void onChatMessageAck(ChatMessage message) {
        LogUtils.debug("............ 发送的消息ID: " + message.getMsgId());
        // The message id is parsed as a long, so a non-numeric id throws NumberFormatException and
        // no ack is sent.
        MessageAckSender.sendAck(Long.parseLong(message.getMsgId()));
    }

    /**
     * 接收到消息的广播
     * @param charMessage
     * @param currentChatUserId
     * @param currentPage
     */
    @Override
    public void onChatMessage(ChatMessage charMessage, String currentChatUserId, String currentPage) {
        LogUtils.debug("currentChatUserId = " + currentChatUserId + ", charMessage = " + charMessage);
        Intent i = null;

        // Chooses the read path only when the sender is the user whose chat is open. For example,
        // with currentChatUserId "42", a message from "42" is stored as read and pushed to the
        // screen, while one from "43" goes to the unread path; a null or empty currentChatUserId
        // always gives the unread path.
        if (StringUtils.isNotEmpty(currentChatUserId)
                && currentChatUserId.equals(charMessage.getFrom())) {
            // flg 1, read true and statusCall 1 mark a received message already seen; the unread
            // path passes read false and statusCall 0.
            ChatMessageInfo messageInfo = this.buildChatInfo(charMessage, 1, true, 1);
            // The id returned by the insert is copied back so receivers of msgrecv get the stored
            // row id along with the face and c/s fields set below.
            long msgId = getChatMessageDao().insertReadMessage(messageInfo);
            messageInfo.setId(msgId);
            messageInfo.setUserFaceId(charMessage.getUserFaceId());
            messageInfo.setC(charMessage.getC());
            messageInfo.setS(charMessage.getS());
            messageInfo.setUserFace(charMessage.getUserFace());
            i = new Intent("com.drarara.mobile.ncp.service.chat.msgrecv");
            i.putExtra(IntentKeys.CHAT_MESSAGE_INFO, messageInfo);
            sendAppBroadcast(i);
        } else {
            ChatMessageInfo messageInfo = this.buildChatInfo(charMessage, 1, false, 0);
            // The unread path broadcasts msgadded with no payload; listeners must reload from the
            // database rather than read the message from the intent.
            getChatMessageDao().insertUnreadMessage(messageInfo);
            //新消息提示
            i = new Intent("com.drarara.mobile.ncp.service.chat.msgadded");
            sendAppBroadcast(i);
            String cataLog = currentPage;
            // The notification is skipped only when currentPage is exactly
            // "CataLog_chatMsgCenter_foreground"; null, empty or any other page value lets it
            // through.
            if (StringUtils.isEmpty(cataLog) || !cataLog.equals("CataLog_chatMsgCenter_foreground")) {
                //需要挑選出通知條型
                String fromName = charMessage.getFrom().toString();
                SessionHolder sessionHolder = new SessionHolder();
                ResLogin_UserBean user = sessionHolder.getCurrentUser();
                // Looks up the sender's display name in the user table scoped to the current user;
                // the sender id must parse as a long or this throws.
                UserInfo userInfo = userDao.findUser(Long.valueOf(Long.parseLong(charMessage.getFrom())), user.getId());
                if (userInfo == null || TextUtils.isEmpty(userInfo.getName())) {
                    //字典未取到，则取好友表，确保能够显示通知界面
                    FriendInfo friendInfo = friendDao.findFriend(Long.valueOf(Long.parseLong(charMessage.getFrom())), sessionHolder.getCurrentUser().getId());
                    userInfo = new FriendToUserConverter().convert(friendInfo);
                }
                // If neither source yields a name, no notification is shown at all; the message
                // stays stored as unread.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                    fromName = userInfo.getName();
                    boolean soundNotice = preference.isMessageTipSound();
                    LoginUserResult loginUserResult = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
                    // The sound flag comes from the LoginUserResult bean when the factory returns
                    // one, and from the stored preference only when it returns null.
                    boolean ring = loginUserResult != null ? loginUserResult.isSoundNotice() : soundNotice;
                    String message = charMessage.getMessage();
                    // For type 101 the notification shows fixed text instead of the raw message
                    // payload.
                    if (charMessage.getType() == 101) {
                        message = "接收到图片消息";
                    }
                    //取到，则举行通知界面
                    ImNotifier.showNotification(context, fromName, message, charMessage.getFrom(), ring, false);
                }
            }
            // Only the unread path asks the message list to refresh here; both paths still run the
            // conversation update below.
            broadcastMsgListUpdate();
        }

        SessionHolder sessionHolder = new SessionHolder();
        // chatId is only used when a new conversation row has to be inserted.
        String chatId = userDao.findChatId(sessionHolder.getCurrentUser().getId(), Long.valueOf(Long.parseLong(charMessage.getFrom())));
        // An existing direct conversation is updated in place; otherwise a new row is inserted and
        // the list refresh is broadcast only when the insert returns a positive row id.
        if (unreadDao.hasConversation(sessionHolder.getCurrentUser().getId(), charMessage.getFrom(), false)) {
            unreadDao.updateConversation(charMessage.getFrom(), sessionHolder.getCurrentUser().getId(), false);
        } else {
            long unread = unreadDao.insertConversation(chatId, charMessage.getFrom(), sessionHolder.getCurrentUser().getId(), false);
            if (unread > 0L) {
                Intent intent = new Intent("com.drarara.fjykt.chatmsgcenter.updatemsglist");
                sendAppBroadcast(intent);
            }
        }
        // An empty ContentValues is reported after every direct message, on both the read and
        // unread paths.
        ContentValues contentValues = new ContentValues();
        ContentReporter.report(contentValues);
    }

    private void broadcastMsgListUpdate() {
        Intent intent = new Intent("com.drarara.fjykt.chatmsgcenter.updatemsglist");
        sendAppBroadcast(intent);
    }

    @Override
    public void onChatResponse(ChatRespMessage message) {
        String msgId = message.getMsgId();

        // 更新发送状态
        getChatMessageDao().updateSendStatus(msgId);

        ChatMessageInfo messageInfo = getChatMessageDao().findByMsgId(msgId);

        // The send_response broadcast below goes out either way; when no stored message matches,
        // its extra is null.
        if (messageInfo == null) {
            LogUtils.debug("xxxxxxxxxxxx 未找到发送过的消息，无法广播更新界面: " + msgId);
        }

        Intent intent = new Intent("com.drarara.mobile.ncp.service.chat.send_response");
        intent.putExtra(IntentKeys.CHAT_MESSAGE_INFO, messageInfo);
        sendAppBroadcast(intent);
    }

    /**
     * 处理群全量信息指令
     * @param msg
     */
    @Override
    public void onGroupAllResponse(GroupAllRespMessage msg) {
        short result = msg.getResult();
        SessionHolder sessionHolder = new SessionHolder();
        // Group rows are rebuilt only when the result is success and the message is addressed to
        // the current user.
        if (result == Message.S_SUCCESS && msg.getTo() == sessionHolder.getCurrentUser().getId()) {
            LogUtils.debug("群消息服务端接收成功，客户端响应...");

            // All groups of the user are cleared before saving the full list, so groups absent
            // from the server's list disappear locally; saveGroupFromEntity still checks existence
            // for each entry.
            chatGroupDao.clearGroups(sessionHolder.getCurrentUser().getId());
            // 保存群到数据库
            List<GroupEntityMessage> entityMessages = msg.getGroups();
            for (GroupEntityMessage groupEntity : entityMessages) {
                saveGroupFromEntity(groupEntity);
            }
        }
        // The synced flag is set even when the result check fails. After this, onGroupCommand
        // stops dropping commands, and an unknown group in onGroupChatMessage triggers a load by
        // gid instead of a full load.
        preference.setChatGroupSynced(String.valueOf(sessionHolder.getCurrentUser().getId()), true);

        broadcastAction("com.drarara.fjykt.friend.updatechatgroup");
        // Both broadcasts run whatever the result was, with C_GROUP_ALL as the operation type.
        broadcastOperation("group.operate.success", String.valueOf(GroupMemberRespMessage.C_GROUP_ALL));
    }

    /**
     * The intent action is the operation string itself; the gmembers extra is added only for a
     * non-empty members string, while chatgroup_opertype is always set.
     */
    private void broadcastGroupOperation(String opertion, String members, String typeid) {
        Intent intent = new Intent(opertion);
        if (StringUtils.isNotEmpty(members)) {
            intent.putExtra("gmembers", members);
        }
        intent.putExtra("chatgroup_opertype", typeid);
        sendAppBroadcast(intent);
    }

    private void broadcastAction(String action) {
        Intent intent = new Intent(action);
        sendAppBroadcast(intent);
    }

    private void broadcastOperation(String opertion, String typeid) {
        // Passing null members means no gmembers extra is added.
        broadcastGroupOperation(opertion, null, typeid);
    }

    @Override
    public void onGroupChatAck(GroupChatMessage message) {
        // Same ack as for direct chat; a non-numeric message id throws before the ack is sent.
        MessageAckSender.sendAck(Long.parseLong(message.getMsgId()));
    }

    @Override
    public void onGroupChatMessage(GroupChatMessage charMessage, String currentChatGroup, String currentPage) {

        String groupId = charMessage.getGid();
        SessionHolder sessionHolder = new SessionHolder();
        ResLogin_UserBean user = sessionHolder.getCurrentUser();

        // 接收群会话消息
        Intent i = null;

        // The read path applies only when the open group chat has this message's gid; otherwise
        // the message is handled as unread.
        if (StringUtils.isNotEmpty(currentChatGroup)
                && currentChatGroup.equals(groupId)) {
            ChatMessageInfo messageInfo = this.buildGroupChatInfo(charMessage, 1, true, 1);
            // On the read path a message with no sender name is neither stored nor broadcast.
            if (charMessage.getFromName() != null) {
                messageInfo.setSendUsername(charMessage.getFromName());
                messageInfo.setGroup(true);
                messageInfo.setGroupId(groupId);
                long msgId = getChatMessageDao().insertReadMessage(messageInfo);
                messageInfo.setId(msgId);
                i = new Intent("com.drarara.mobile.ncp.service.chat.group_msgrecv");
                i.putExtra(IntentKeys.CHAT_MESSAGE_INFO, messageInfo);
                sendAppBroadcast(i);

            }
        } else {
            ChatMessageInfo messageInfo = this.buildGroupChatInfo(charMessage, 1, false, 0);
            // The unread path needs a non-null sender id to store the message; the list refresh
            // below runs even when it is null.
            if (charMessage.getFrom() != null) {
                messageInfo.setSendUsername(charMessage.getFromName());
                messageInfo.setGroup(true);
                messageInfo.setGroupId(groupId);
                getChatMessageDao().insertUnreadMessage(messageInfo);
                //新消息提示
                i = new Intent("com.drarara.mobile.ncp.service.chat.msgadded");
                sendAppBroadcast(i);

                String fromName = charMessage.getFromName();
                String message = charMessage.getMessage();
                if (charMessage.getType() == 101) {
                    message = "接收到图片消息";
                }

                String cataLog = currentPage;
                // Same page check as direct chat: only the exact message-center foreground value
                // suppresses the notification.
                if (StringUtils.isEmpty(cataLog) || !cataLog.equals("CataLog_chatMsgCenter_foreground")) {
                    //需要挑选出通知条形
                    ChatGroupInfo groupInfo = chatGroupDao.findByGid(charMessage.getGid());
                    if (groupInfo != null) {
                        fromName = groupInfo.getName();
                        boolean ring = preference.isMessageTipSound();
                        System.out.print("&&&&&&&&&&&&&&&&&&&&" + ring + "&&&&&&&&&&&&&&&&&&&&");

                        //取到，则举行通知界面
                        ImNotifier.showNotification(context, fromName, message, charMessage.getGid(), ring, true);
                    } else {
                        // When the group is not in the local table, no notification is shown.
                        // Instead the code requests a load of all the user's groups if they were
                        // never synced, or a load of just this gid once they were.
                        if (preference.isChatGroupSynced(String.valueOf(user.getId())) == false) {
                            //加载该用户所有群组，没有定义具体群组ID
                            Intent intent = new Intent("com.drarara.fjykt.service.group_load");
                            intent.putExtra("userId", user.getId());
                            sendAppBroadcast(intent);

                        } else if (preference.isChatGroupSynced(String.valueOf(user.getId())) == true) {
                            Intent intent = new Intent("com.drarara.fjykt.service.group_load_byGid");
                            intent.putExtra("gid", charMessage.getGid());
                            intent.putExtra("userId", user.getId());
                            sendAppBroadcast(intent);
                        }


                    }
                }
            }

            broadcastMsgListUpdate();
        }
        // Group conversations are inserted with an empty chatId and the group flag true; the
        // update or insert works the same way as for direct messages.
        if (!TextUtils.isEmpty(groupId.toString())) {
            if (unreadDao.hasConversation(user.getId(), groupId, true)) {
                unreadDao.updateConversation(groupId, user.getId(), true);
            } else {
                long unread = unreadDao.insertConversation("", groupId, user.getId(), true);
                if (unread > 0L) {
                    Intent intent = new Intent("com.drarara.fjykt.chatmsgcenter.updatemsglist");
                    sendAppBroadcast(intent);
                }
            }
        }
    }

    @Override
    public void onGroupChatResponse(GroupChatRespMessage message) {
        // 更新发送状态
        getChatMessageDao().updateSendStatus(message.getMsgId());
    }

    /**
     * 工具函数
     */
    public ChatMessageInfo buildChatInfo(ChatMessage chatMessage, int flg, boolean read, int statusCall) {
        ChatMessageInfo chatMessageInfo = new ChatMessageInfo();

        chatMessageInfo.setMsgId(chatMessage.getMsgId());
        chatMessageInfo.setFlg(flg);
        chatMessageInfo.setFrom(chatMessage.getFrom());
        chatMessageInfo.setTo(chatMessage.getTo());
        chatMessageInfo.setSendTime(chatMessage.getSendTime() > 0 ? chatMessage.getSendTime() : chatMessage.getD());
        chatMessageInfo.setD(chatMessage.getD());
        chatMessageInfo.setRead(read);
        chatMessageInfo.setStatusCall(statusCall);
        chatMessageInfo.setOperateType(chatMessage.getType());
        // 抽取消息文本
        String message = extractMessageText(chatMessage);
        chatMessageInfo.setMessage(message);

        return chatMessageInfo;
    }

    /**
     * 工具函数
     */
    public ChatMessageInfo buildGroupChatInfo(GroupChatMessage chatMessage, int flg, boolean read, int statusCall) {
        ChatMessageInfo chatMessageInfo = new ChatMessageInfo();

        chatMessageInfo.setMsgId(chatMessage.getMsgId());
        chatMessageInfo.setFlg(flg);
        chatMessageInfo.setFrom(chatMessage.getFrom());
        chatMessageInfo.setSendUsername(chatMessage.getFromName());
        chatMessageInfo.setTo(chatMessage.getTo());
        chatMessageInfo.setSendTime(chatMessage.getSendTime() > 0 ? chatMessage.getSendTime() : chatMessage.getD());
        chatMessageInfo.setD(chatMessage.getD());
        chatMessageInfo.setRead(read);
        chatMessageInfo.setStatusCall(statusCall);
        chatMessageInfo.setGroup(true);
        chatMessageInfo.setGroupId(chatMessage.getGid());
        chatMessageInfo.setOperateType(chatMessage.getType());
        // 抽取消息文本
        String message = extractGroupMessageText(chatMessage);
        chatMessageInfo.setMessage(message);

        return chatMessageInfo;
    }

    /**
     * 抽取聊天实体消息文本，扩展消息类型的展示
     *
     * @param resp 聊天消息实体
     */
    public String extractMessageText(ChatMessage resp) {
        String messageText;
        if (resp.getType() == 0) {
            messageText = resp.getMessage();
        } else if (resp.getType() == 101) {
            messageText = ImageUrlResolver.resolve(resp.getMessage());
            Log.i("DatabaseChatProcessor", "玩校聊天，获取的图片URL：" + messageText);
            if (!StringUtils.isNotEmpty(messageText)) {
                messageText = null;
            }
        } else {
            messageText = resp.getMessage();
        }
        return messageText;
    }

    /**
     * 抽取聊天实体消息文本，扩展群消息类型的展示
     *
     * @param resp 群聊天消息实体
     */
    public String extractGroupMessageText(GroupChatMessage resp) {
        String messageText = null;
        if (resp.getType() == 0) {
            messageText = resp.getMessage();
        } else if (resp.getType() == 101 && StringUtils.isNotEmpty(resp.getMessage())) {
            messageText = ImageUrlResolver.resolve(resp.getMessage());
            messageText = StringUtils.isNotEmpty(messageText) ? ImageUrlResolver.resolve(resp.getMessage()) : null;
        } else {
            messageText = resp.getMessage();
        }
        return messageText;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    @Override
    public void onGroupResponse(GroupRespMessage message) {
        // 默认实现，不做什么其他的动作
    }

    @Override
    public void onGroupMessage(GroupMessage message) {
        // 默认实现，不做什么其他的动作
    }

    @Override
    public void onHeartbeat(HeartbeatMessage message) {
        // The extra under the chat message key is an empty string rather than a message object;
        // receivers get only the action.
        Intent intent = new Intent("com.drarara.fjykt.service.chat.heartbeat_response");
        intent.putExtra(IntentKeys.CHAT_MESSAGE_INFO, "");
        sendAppBroadcast(intent);

    }

    @Override
    public void onUserBindResponse(UserBindRespMessage responseMessage) {
        LogUtils.debug("聊天界面接收到连接返回的用户响应: " + responseMessage);
    }

    @Override
    public void onGroupMemberResponse(GroupMemberRespMessage message) {
        short result = message.getResult();
        SessionHolder sessionHolder = new SessionHolder();
        // Groups are saved only for a success result addressed to the current user; an empty gid
        // in that case throws IllegalArgumentException and skips the broadcasts below.
        if (result == Message.S_SUCCESS && message.getTo() == sessionHolder.getCurrentUser().getId()) {
            LogUtils.debug("拉群群组信息服务端接收成功，客户端响应...");
            if (TextUtils.isEmpty(message.getGid())) {
                throw new IllegalArgumentException("创建组指令错误：组ID未找到");
            }
            LogUtils.debug("拉取到群组信息指令，保存群到数据库...");
            // The response is first converted into a GroupMessage, so the saved member count is
            // the size of its member list.
            saveGroupFromMessage(toGroupMessageFromResp(message));
        }
        broadcastAction("com.drarara.fjykt.friend.updatechatgroup");
        // These broadcasts run for any result; getMembers() must be non-null even on failure,
        // since toString is called on it.
        broadcastGroupOperation("group.operate.success", message.getMembers().toString(), GroupMemberRespMessage.C_GROUP_MEMBER.toString());
    }

    /**
     * Copies gid, admin id and name, group name and members only; type and message id stay unset
     * on the new GroupMessage.
     */
    public GroupMessage toGroupMessage(GroupEntityMessage entityMessage) {
        GroupMessage groupMessage = new GroupMessage();
        groupMessage.setGid(entityMessage.getGid());
        groupMessage.setAdminId(entityMessage.getAdminId());
        groupMessage.setAdminName(entityMessage.getAdminName());
        groupMessage.setGname(entityMessage.getGname());
        groupMessage.setMembers(entityMessage.getMembers());
        return groupMessage;
    }

    @Override
    public void onStop() {
        // 空方法，不做什么
    }

    @Override
    public void onChatReceipt(ChatRespMessage messageResp) {
        LogUtils.debug("消息收到，给服务端发送一个反馈,id: " + messageResp.getMsgId());
        // Like onGroupChatResponse, this only updates the stored send status and sends no
        // broadcast.
        getChatMessageDao().updateSendStatus(messageResp.getMsgId());
    }

    @Override
    public void onGroupChatSendResponse(GroupChatRespMessage messageResp) {
        LogUtils.debug("接收到群消息 发送回应，发送成功。");
        // 更新发送状态
        String msgId = messageResp.getMsgId();
        getChatMessageDao().updateSendStatus(msgId);

        // The record is read back after the status update so the group_send_response broadcast
        // carries the new status; nothing is broadcast when no record matches.
        ChatMessageInfo messageInfo = getChatMessageDao().findByMsgId(msgId);

        if (messageInfo == null) {
            LogUtils.debug("xxxxxxxxxxxx 未找到发送过的消息，无法广播更新界面: " + msgId);
        } else {
            Intent intent = new Intent("com.drarara.mobile.ncp.service.chat.group_send_response");
            intent.putExtra(IntentKeys.CHAT_MESSAGE_INFO, messageInfo);
            sendAppBroadcast(intent);
        }

    }

    @Override
    public void onGroupCommand(GroupMessage message) {
        SessionHolder sessionHolder = new SessionHolder();
        Long userId = sessionHolder.getCurrentUser().getId();

        // Group commands are dropped until the user's groups have been synced once; the later full
        // load in onGroupAllResponse clears and rebuilds the groups anyway. Types other than 1 to
        // 5 fall through every branch and do nothing.
        if (!preference.isChatGroupSynced(String.valueOf(userId)))
            return;

        int type;
        type = message.getType();
        String gid = message.getGid();

        // 创建组
        if (type == 1) {
            if (TextUtils.isEmpty(message.getGid())) {
                throw new IllegalArgumentException("创建组指令错误：组ID未找到");
            }

            boolean isExist = chatGroupDao.exists(userId, gid);
            if (!isExist) {
                LogUtils.debug("接收到创建群组指令，保存群到数据库...");
                // 保存群到数据库
                saveGroupFromMessage(message);
            }
            broadcastAction("com.drarara.fjykt.friend.updatechatgroup");
            broadcastSystemMessage(gid, "", message.getMsgId(), 1, message.getFromName());

            Intent intent2 = new Intent("com.drarara.fjykt.service.group_rec_create_resp");
            intent2.putExtra("chat.message.id", message.getMsgId());
            sendAppBroadcast(intent2);
            // 保存系统消息
            saveGroupCreatedMessage(userId.toString(), message.getMsgId(), gid, message.getGname(), message.getAdminName());
        }

        //添加组成员
        else if (type == 2) {
            // Type 2: if the current user is among the added members, the whole group is reloaded
            // by gid and the scan stops. Otherwise the stored count grows by the number of
            // members; for example, count 5 with members A and B becomes 7, and the system message
            // lists them joined with no separator as "AB".
            List<GroupUserMessage> members = message.getMembers();
            String name = "";
            boolean isMember = false;
            for (GroupUserMessage member : members) {
                if (member.getUserId() == userId) {
                    broadcastLoadGroup(gid);
                    isMember = true;
                    break;
                }
                name = name + member.getName();
            }
            if (!isMember) {
                // This branch expects the group row to exist already; findByGid's result is used
                // without a null check.
                ChatGroupInfo chatGroupInfo = chatGroupDao.findByGid(gid);
                chatGroupInfo.setItemCount(chatGroupInfo.getItemCount() + members.size());
                chatGroupDao.updateItemCount(chatGroupInfo, userId);
                broadcastSystemMessage(message.getGid(), name, message.getMsgId(), 2, message.getFromName());
            }
            broadcastAction("com.drarara.fjykt.friend.updatechatgroup");

            Intent intent = new Intent("com.drarara.fjykt.service.group_rec_add_resp");
            intent.putExtra("chat.message.id", message.getMsgId());
            sendAppBroadcast(intent);
        }
        //删除组成员
        else if (type == 3) {
            // Type 3 acts only on groups already stored and looks only at the first member in the
            // list. If that member is the current user, the local group is deleted with no system
            // message; otherwise the count drops by one, for example from 5 to 4.
            boolean isExist = chatGroupDao.exists(userId, gid);
            if (isExist) {
                ChatGroupInfo chatGroupInfo = chatGroupDao.findByGid(gid);
                GroupUserMessage memberInfo = message.getMembers().get(0);
                if (memberInfo != null) {
                    if (memberInfo.getUserId() == userId) {
                        chatGroupDao.deleteGroup(gid, userId);
                    } else {
                        chatGroupInfo.setItemCount(chatGroupInfo.getItemCount() - 1);
                        chatGroupDao.updateItemCount(chatGroupInfo, userId);
                        broadcastSystemMessage(gid, memberInfo.getName(), message.getMsgId(), 3, message.getFromName());
                    }
                    broadcastAction("com.drarara.fjykt.friend.updatechatgroup");

                    Intent intent = new Intent("com.drarara.fjykt.service.group_rec_del_resp");
                    intent.putExtra("chat.message.id", message.getMsgId());
                    sendAppBroadcast(intent);
                }
            }
        }
        //退出群
        else if (type == 4) {
            // Type 4 (a member quits): an empty gid throws, and nothing happens unless the group
            // is stored locally.
            if (TextUtils.isEmpty(message.getGid())) {
                throw new IllegalArgumentException("删除组成员指令错误：组ID未找到");
            }

            boolean isExist = chatGroupDao.exists(userId, gid);
            if (isExist) {
                ChatGroupInfo chatGroupInfo = chatGroupDao.findByGid(gid);
                List<GroupUserMessage> members = message.getMembers();
                boolean isAdmin = false;
                if (chatGroupInfo != null && members != null && members.size() > 0 && chatGroupInfo.getAdmin_id() == members.get(0).getUserId()) {
                    isAdmin = true;
                }
                if (members != null && members.size() > 0) {
                    // A stored group that findByGid cannot return ends the method here, before any
                    // broadcast.
                    if (chatGroupInfo == null) {
                        LogUtils.debug("根据GID无法找到群记录，出现一致性错误，退出方法。GID = " + gid);
                        return;
                    }
                    // When the member who quit is the admin, the admin id and name are replaced
                    // with the ones carried by the command and the count is saved through
                    // updateAdmin; otherwise only the count is reduced. In both cases it goes down
                    // by one.
                    if (members.get(0).getUserId() == chatGroupInfo.getAdmin_id()) {
                        chatGroupInfo.setAdmin_id(message.getAdminId());
                        chatGroupInfo.setAdmin_name(message.getAdminName());
                        chatGroupInfo.setItemCount(chatGroupInfo.getItemCount() - 1);
                        chatGroupDao.updateAdmin(chatGroupInfo, sessionHolder.getCurrentUser().getId());
                    } else {
                        chatGroupInfo.setItemCount(chatGroupInfo.getItemCount() - 1);
                        chatGroupDao.updateItemCount(chatGroupInfo, userId);
                    }
                }
                // These broadcasts also run when the member list is null or empty, in which case
                // no count changes.
                broadcastAction("com.drarara.fjykt.friend.updatechatgroup");
                broadcastSystemMessage(gid, message.getFromName(), message.getMsgId(), 4, message.getFromName());
                Intent intent = new Intent("com.drarara.fjykt.service.group_rec_quit_resp");
                intent.putExtra("chat.message.id", message.getMsgId());
                sendAppBroadcast(intent);
            }

        }
        //设置群名称
        else if (type == 5) {
            // Type 5: renames a stored group to the command's group name; an empty gid throws and
            // an unknown group is ignored.
            if (TextUtils.isEmpty(message.getGid())) {
                throw new IllegalArgumentException("删除组成员指令错误：组ID未找到");
            }

            boolean isExist = chatGroupDao.exists(userId, gid);
            if (isExist) {
                ChatGroupInfo chatGroupInfo = chatGroupDao.findByGid(gid);
                chatGroupInfo.setName(message.getGname());
                chatGroupDao.updateName(chatGroupInfo, userId);
                broadcastAction("com.drarara.fjykt.friend.updatechatgroup");
                broadcastSystemMessage(gid, "", message.getMsgId(), 5, message.getFromName());
                Intent intent = new Intent("com.drarara.fjykt.service.group_rec_modify_resp");
                intent.putExtra("chat.message.id", message.getMsgId());
                sendAppBroadcast(intent);
            }
        }
    }

    /**
     * 群操作消息回复，如发送消息或操作回复
     *
     * @param groupRespMessage
     */
    @Override
    public void onGroupOperationResponse(GroupRespMessage groupRespMessage) {
        short result = groupRespMessage.getResult();
        String msgId = groupRespMessage.getMsgId(); // 消息ID
        ChatMessageInfo messageInfo = chatMessageDao.findByMsgId(msgId);

        if (messageInfo == null) {
            LogUtils.debug("未找到群聊天记录，后续操作无法处理，忽略该消息: " + msgId);
        } else {
            // The operation type stored with the user's own message picks the branch, not any
            // field of the response.
            int operateType = Integer.valueOf(messageInfo.getOperateType());
            String groupId = messageInfo.getGroupId();
            SessionHolder sessionHolder = new SessionHolder();
            long userId = sessionHolder.getCurrentUser().getId();
            String userName = sessionHolder.getCurrentUser().getName();

            if (result == Message.S_SUCCESS) {
                LogUtils.debug("群消息服务端接收成功，客户端响应...");

                //群创建成功
                if (operateType == 1) {
                    chatGroupDao.confirmCreated(messageInfo.getGroupId(), sessionHolder.getCurrentUser().getId());
                    broadcastAction("com.drarara.fjykt.friend.updatechatgroup");
                    broadcastOperation("group.operate.success", String.valueOf(1));
                }
                //群添加成员
                else if (operateType == 2) {
                    // Type 2: the stored message's member list gives the increase; for example,
                    // count 3 plus 2 added members becomes 5. The group row must exist locally.
                    List<GroupUserMessage> members = messageInfo.getMembers();
                    ChatGroupInfo chatGroupInfo = chatGroupDao.findByGid(groupId);
                    int count = chatGroupInfo.getItemCount();
                    chatGroupInfo.setItemCount(members.size() + count);
                    chatGroupDao.updateItemCount(chatGroupInfo, userId);
                    broadcastAction("com.drarara.fjykt.friend.updatechatgroup");
                    broadcastGroupOperation("group.operate.success", messageInfo.getMembers().toString(), String.valueOf(2));
                }
                //群删除成员
                else if (operateType == 3) {
                    // Type 3: the count drops by one, and the system message names the first
                    // removed member, with the current user as the one who acted.
                    ChatGroupInfo chatGroupInfo = chatGroupDao.findByGid(groupId);
                    chatGroupInfo.setItemCount(chatGroupInfo.getItemCount() - 1);
                    chatGroupDao.updateItemCount(chatGroupInfo, userId);
                    broadcastAction("com.drarara.fjykt.friend.updatechatgroup");
                    String name = messageInfo.getMembers().get(0).getName();
                    broadcastSystemMessage(messageInfo.getGroupId(), name, msgId, 3, userName);
                    broadcastGroupOperation("group.operate.success", messageInfo.getMembers().toString(), String.valueOf(3));
                }
                //群退出
                else if (operateType == 4) {
                    // Type 4: a successful quit removes the local group for the current user.
                    chatGroupDao.deleteGroup(groupId, sessionHolder.getCurrentUser().getId());
                    broadcastAction("com.drarara.fjykt.friend.updatechatgroup");
                    broadcastGroupOperation("group.operate.success", messageInfo.getMembers().toString(), String.valueOf(4));
                    LogUtils.debug("接收到发送的'退群'申请，删除本地群信息");
                }
                //群修改信息
                else if (operateType == 5) {
                    // Type 5: a missing group returns at once, which also skips the group_msgrecv
                    // broadcast below. The new name comes from the stored message's sendUsername.
                    boolean isExist = chatGroupDao.exists(userId, groupId);
                    if (!isExist) {
                        return;
                    }
                    ChatGroupInfo chatGroupInfo = chatGroupDao.findByGid(groupId);
                    chatGroupInfo.setName(messageInfo.getSendUsername());
                    chatGroupDao.updateName(chatGroupInfo, userId);
                    broadcastAction("com.drarara.fjykt.friend.updatechatgroup");
                    broadcastOperation("group.operate.success", String.valueOf(5));
                }
                // 发送通知给聊天界面
                broadcastGroupMessageRecv(messageInfo);
            } else {
                LogUtils.debug("群操作服务端返回错误：" + groupRespMessage.getMsg());
                //群创建失败
                if (operateType == 1) {
                    // A failed create removes the provisional local group, but only when the
                    // stored message has a gid.
                    if (StringUtils.isNotEmpty(groupId)) {
                        chatGroupDao.deleteGroup(groupId, sessionHolder.getCurrentUser().getId());
                    }
                    broadcastOperation("group.operate.failed", String.valueOf(1));
                }
                //群添加成员
                else if (operateType == 2) {
                    broadcastOperation("group.operate.failed", String.valueOf(2));
                }
                //群删除成员
                else if (operateType == 3) {
                    broadcastOperation("group.operate.failed", String.valueOf(3));
                }
                //群退出
                else if (operateType == 4) {
                    broadcastOperation("group.operate.failed", String.valueOf(4));
                }
                //群修改信息
                else if (operateType == 5) {
                    broadcastOperation("group.operate.failed", String.valueOf(5));
                }
                // Every failure, whatever its type, marks the stored message as failed to send;
                // msgId must parse as a long.
                chatMessageDao.markSendFailed(Long.parseLong(msgId));
            }
        }
    }

    // 保存群到数据库
    private void saveGroupFromEntity(GroupEntityMessage entityMessage) {
        SessionHolder sessionHolder = new SessionHolder();
        long userId = sessionHolder.getCurrentUser().getId();
        ChatGroupInfo chatGroupInfo = new ChatGroupInfo();
        chatGroupInfo.setIndex(entityMessage.getGid());
        chatGroupInfo.setAdmin_id(entityMessage.getAdminId());
        chatGroupInfo.setAdmin_name(entityMessage.getAdminName());
        chatGroupInfo.setName(entityMessage.getGname());
        chatGroupInfo.setUserId(userId);
        chatGroupInfo.setStatus(1);
        chatGroupInfo.setItemCount((int) entityMessage.getCount());
        chatGroupInfo.setCreateTime(entityMessage.getCreateTime());
        if (!chatGroupDao.exists(userId, entityMessage.getGid())) {
            chatGroupDao.insertGroup(chatGroupInfo, userId);
        } else {
            chatGroupDao.updateGroup(chatGroupInfo, Long.valueOf(userId));
        }
    }

    /**
     * Same field mapping as toGroupMessage, applied to a member response so saveGroupFromMessage
     * can be reused.
     */
    public GroupMessage toGroupMessageFromResp(GroupMemberRespMessage entityMessage) {
        GroupMessage groupMessage = new GroupMessage();
        groupMessage.setGid(entityMessage.getGid());
        groupMessage.setAdminId(entityMessage.getAdminId());
        groupMessage.setAdminName(entityMessage.getAdminName());
        groupMessage.setGname(entityMessage.getGname());
        groupMessage.setMembers(entityMessage.getMembers());
        return groupMessage;
    }

    // 保存群到数据库
    private void saveGroupFromMessage(GroupMessage entityMessage) {
        long userId = new SessionHolder().getCurrentUser().getId();
        ChatGroupInfo chatGroupInfo = new ChatGroupInfo();
        chatGroupInfo.setIndex(entityMessage.getGid());
        chatGroupInfo.setAdmin_id(entityMessage.getAdminId());
        chatGroupInfo.setAdmin_name(entityMessage.getAdminName());
        chatGroupInfo.setName(entityMessage.getGname());
        chatGroupInfo.setUserId(userId);
        chatGroupInfo.setStatus(1);
        chatGroupInfo.setItemCount(entityMessage.getMembers().size());
        if (!chatGroupDao.exists(userId, entityMessage.getGid())) {
            chatGroupDao.insertGroup(chatGroupInfo, userId);
        } else {
            chatGroupDao.updateGroup(chatGroupInfo, Long.valueOf(userId));
            // Only the update path broadcasts here; after an insert, the callers send the
            // group-update broadcast themselves.
            broadcastAction("com.drarara.fjykt.friend.updatechatgroup");
        }
    }

    /**
     * Asks a receiver to load a single group by gid for the current user; onGroupCommand uses it
     * when the current user has been added to a group.
     */
    private void broadcastLoadGroup(String gid) {
        SessionHolder sessionHolder = new SessionHolder();
        Intent intent = new Intent("com.drarara.fjykt.service.group_load_byGid");
        intent.putExtra("gid", gid);
        intent.putExtra("userId", sessionHolder.getCurrentUser().getId());
        sendAppBroadcast(intent);
    }

    /**
     * Writes a local creation notice with operate type 1, the current user as both sender and
     * receiver, and the command's message id. It goes through a new ChatMessageDao rather than the
     * shared field.
     */
    private void saveGroupCreatedMessage(String userId, String msgId, String gid, String gname, String adminName) {
        ChatMessageInfo messageInfo = new ChatMessageInfo();
        messageInfo.setOperateType(1);
        messageInfo.setMessage(String.format("%s创建了群 %s", adminName, gname));
        messageInfo.setFrom(userId);
        messageInfo.setTo(userId);
        messageInfo.setGroup(true);
        messageInfo.setMsgId(msgId);
        messageInfo.setGroupId(gid);
        new ChatMessageDao().insert(messageInfo);
    }
}
