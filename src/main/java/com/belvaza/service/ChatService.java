package com.belvaza.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.im.transform.MessageAckSender;
import com.belvaza.utils.AppLog;
import com.drarara.fjykt.im.ChatEventListener;
import com.drarara.fjykt.im.DatabaseChatProcessor;
import com.drarara.fjykt.im.client.ChatPullReqData;
import com.drarara.fjykt.im.client.ChatPullResponseData;
import com.drarara.fjykt.im.entities.ResLogin_UserBean;
import com.drarara.fjykt.im.group.GroupOperateReceiver;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.GroupEvent;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.GroupAllRespMessage;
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
 * a failed load is told as "group.operate.failed".
 */
public class ChatService extends Service implements Observer {

    private static final String ACTION_GROUP_LOAD = "com.drarara.fjykt.service.group_load";
    private static final String ACTION_GROUP_LOAD_BY_GID = "com.drarara.fjykt.service.group_load_byGid";
    private static final long PULL_INTERVAL_MS = 3000L;

    private ResLogin_UserBean user;
    private ChatEventListener processor;
    private HandlerThread connection;
    private Handler connectionHandler;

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
                processor.onChatMessage(message, null, null);
                processor.onChatMessageAck(message);
            }
        }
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
        return null;
    }
}
