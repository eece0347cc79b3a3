package com.belvaza.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.im.transform.IntentKeys;
import com.belvaza.im.transform.MessageAckSender;
import com.belvaza.utils.AppLog;
import com.drarara.fjykt.im.ChatEventListener;
import com.drarara.fjykt.im.DatabaseChatProcessor;
import com.drarara.fjykt.im.client.ChatPullReqData;
import com.drarara.fjykt.im.client.ChatPullResponseData;
import com.drarara.fjykt.im.client.ChatSendReqData;
import com.drarara.fjykt.im.client.ChatSendResponseData;
import com.drarara.fjykt.im.entities.ResLogin_UserBean;
import com.drarara.fjykt.im.group.GroupOperateReceiver;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.GroupEvent;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupAllRespMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupEntityMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Background service of the old chat, started with the current user (extra "user", JSON of
 * ResLogin_UserBean). It registers the DatabaseChatProcessor, which stores what arrives: the
 * user's messages, fetched from the chat server every few seconds (and confirmed), and the
 * user's groups, which it loads from the IM's groups whenever a screen broadcasts
 * "com.drarara.fjykt.service.group_load" (or "..._byGid") and whenever the IM's groups change;
 * a failed load is told as "group.operate.failed". Bound, it takes the chat screens' messages
 * (Messenger, what {@link #MSG_SEND}, the protocol message's JSON under IntentKeys.KEY_MESSAGE)
 * and sends them to the chat server; the receipt marks a message sent through the processor, a
 * refusal (or no server) marks it failed, told with the same send-response broadcast.
 */
public class ChatService extends Service implements Observer, Handler.Callback {

    /** What of a Messenger message handing over a message to send. */
    public static final int MSG_SEND = 3;
    /** A one-to-one message was answered: sent, or failed. */
    public static final String ACTION_SEND_RESPONSE = "com.drarara.mobile.ncp.service.chat.send_response";
    /** A group message was answered: sent, or failed. */
    public static final String ACTION_GROUP_SEND_RESPONSE = "com.drarara.mobile.ncp.service.chat.group_send_response";

    private static final String ACTION_GROUP_LOAD = "com.drarara.fjykt.service.group_load";
    private static final String ACTION_GROUP_LOAD_BY_GID = "com.drarara.fjykt.service.group_load_byGid";
    private static final long PULL_INTERVAL_MS = 3000L;

    private ResLogin_UserBean user;
    private ChatEventListener processor;
    private HandlerThread connection;
    private Handler connectionHandler;
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), this));

    private final BroadcastReceiver groupLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadGroups();
        }
    };

    private final Runnable pull = new Runnable() {
        @Override
        public void run() {
            pullMessages();
            connectionHandler.postDelayed(this, PULL_INTERVAL_MS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String json = intent == null ? null : intent.getStringExtra("user");
        user = json == null ? null : JSON.parseObject(json, ResLogin_UserBean.class);
        if (user == null || user.getId() == null) {
            // No signed-in user: nothing to serve.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (processor == null) {
            processor = new DatabaseChatProcessor();
            processor.initialize(this);
            IntentFilter filter = new IntentFilter(ACTION_GROUP_LOAD);
            filter.addAction(ACTION_GROUP_LOAD_BY_GID);
            registerReceiver(groupLoadReceiver, filter);
            GroupEvent.getInstance().addObserver(this);
            connection = new HandlerThread("chat-connection");
            connection.start();
            connectionHandler = new Handler(connection.getLooper());
            connectionHandler.post(pull);
        }
        AppLog.debug("chat service started for user " + user.getId());
        return START_NOT_STICKY;
    }

    /** Hands the server's new messages to the processor and confirms them on the next request. */
    private void pullMessages() {
        ChatEventListener processor = this.processor;
        if (processor == null) {
            return;
        }
        List<ChatMessage> messages;
        try {
            ChatPullReqData request = new ChatPullReqData(MessageAckSender.takeAcks());
            messages = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class).request(
                    request.getRequestMethod(), null, request.toJsonString(), new ChatPullResponseData());
        } catch (Exception e) {
            AppLog.debug("chat server not reached: " + e.getMessage());
            return;
        }
        if (messages != null) {
            for (ChatMessage message : messages) {
                if (message instanceof GroupChatMessage) {
                    processor.onGroupChatMessage((GroupChatMessage) message, null, null);
                    processor.onGroupChatAck((GroupChatMessage) message);
                } else {
                    processor.onChatMessage(message, null, null);
                    processor.onChatMessageAck(message);
                }
            }
        }
    }

    /** A chat screen hands over a message: it is sent on the connection's thread. */
    @Override
    public boolean handleMessage(android.os.Message msg) {
        if (msg.what != MSG_SEND) {
            return false;
        }
        final String json = msg.getData().getString(IntentKeys.KEY_MESSAGE);
        connectionHandler.post(new Runnable() {
            @Override
            public void run() {
                sendMessage(json);
            }
        });
        return true;
    }

    /** Sends the message (a group chat message has a gid) and hands the receipt to the processor. */
    private void sendMessage(String json) {
        JSONObject fields = JSON.parseObject(json);
        boolean group = fields.containsKey("gid");
        ChatSendReqData request = new ChatSendReqData(fields.toJavaObject(group ? GroupChatMessage.class : ChatMessage.class));
        try {
            RemoteAccessor remote = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
            if (group) {
                GroupChatRespMessage receipt = remote.request(request.getRequestMethod(), null, request.toJsonString(),
                        new ChatSendResponseData<GroupChatRespMessage>(GroupChatRespMessage.class));
                if (receipt != null) {
                    processor.onGroupChatSendResponse(receipt);
                    return;
                }
            } else {
                ChatRespMessage receipt = remote.request(request.getRequestMethod(), null, request.toJsonString(),
                        new ChatSendResponseData<ChatRespMessage>(ChatRespMessage.class));
                if (receipt != null) {
                    processor.onChatResponse(receipt);
                    return;
                }
            }
        } catch (Exception e) {
            AppLog.debug("chat server not reached: " + e.getMessage());
        }
        String msgId = fields.getString("msgId");
        ChatMessageDao messages = new ChatMessageDao();
        messages.markSendFailed(Long.parseLong(msgId));
        Intent intent = new Intent(group ? ACTION_GROUP_SEND_RESPONSE : ACTION_SEND_RESPONSE);
        intent.putExtra(IntentKeys.CHAT_MESSAGE_INFO, messages.findByMsgId(msgId));
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /** The user's groups are the IM's groups: their details become the group list answer. */
    void loadGroups() {
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
                groupLoadFailed(code, desc);
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> groups) {
                List<String> ids = new ArrayList<String>();
                for (TIMGroupBaseInfo group : groups) {
                    ids.add(group.getGroupId());
                }
                TIMGroupManager.getInstance().getGroupDetailInfo(ids, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                    @Override
                    public void onError(int code, String desc) {
                        groupLoadFailed(code, desc);
                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfo> details) {
                        List<GroupEntityMessage> entities = new ArrayList<GroupEntityMessage>();
                        for (TIMGroupDetailInfo detail : details) {
                            long owner;
                            try {
                                owner = Long.parseLong(detail.getGroupOwner());
                            } catch (NumberFormatException e) {
                                owner = 0;
                            }
                            entities.add(new GroupEntityMessage(detail.getGroupId(), detail.getGroupName(), owner,
                                    detail.getMemberNum(), detail.getCreateTime() * 1000));
                        }
                        if (processor != null) {
                            processor.onGroupAllResponse(new GroupAllRespMessage(Message.S_SUCCESS, user.getId(), entities));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        loadGroups();
    }

    private void groupLoadFailed(int code, String desc) {
        AppLog.debug("group load failed: " + code + " " + desc);
        Intent intent = new Intent(GroupOperateReceiver.ACTION_FAILED);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        if (processor != null) {
            unregisterReceiver(groupLoadReceiver);
            GroupEvent.getInstance().deleteObserver(this);
            connectionHandler.removeCallbacks(pull);
            connection.quit();
            processor.onStop();
            processor = null;
        }
        user = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
