package com.belvaza.im.activity;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.broadcast.BroadcastListener;
import com.belvaza.broadcast.BroadcastRegistrar;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.ConversationDao;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.im.adapter.ChatMessageAdapter;
import com.belvaza.im.transform.IntentKeys;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.support.ContentReporter;
import com.belvaza.service.ChatService;
import com.belvaza.support.SystemApplication;
import com.drarara.fjykt.R;
import com.drarara.fjykt.im.entities.ChatMessageInfo;
import com.drarara.fjykt.im.entities.UserInfo;

import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;

import java.util.List;
import java.util.UUID;

/**
 * One-to-one chat with a contact (extra {@link IntentKeys#USER_INFO}, a UserInfo). Shows the
 * stored conversation, marks it read, and sends text messages. A sent message is kept in the
 * local store as sending (and the chat list is told to reload), then handed to {@link #deliver}:
 * the bound chat service sends it to the chat server, whose answer (sent, or failed) comes back
 * as the send-response broadcast and the rows are read again; a failed row's tap resends it.
 */
public class ChatOnlineActivity extends BaseChatActivity {

    /** The chat list reloads on this broadcast. */
    static final String ACTION_UPDATE_MSG_LIST = "com.drarara.fjykt.chatmsgcenter.updatemsglist";
    /** The chat shown by no screen. */
    private static final String NO_CHAT = "-9999999";

    protected UserInfo chatUser;
    protected LoginUserResult loginUser;
    protected ChatMessageDao messageDao;
    protected ConversationDao conversationDao;

    ListView listView;
    ChatMessageAdapter adapter;

    /** The chat service's Messenger while bound. */
    Messenger serviceMessenger;
    private boolean bound;
    private BroadcastRegistrar sendResponses;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
        }
    };

    @Override
    protected int setContentViewId() {
        return R.layout.im_chat_online;
    }

    @Override
    protected void onCreate() {
        loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        if (loginUser == null || loginUser.getId() == null || !readTarget(getIntent())) {
            showToastMessage("获取聊天对象失败");
            finish();
            return;
        }
        messageDao = new ChatMessageDao();
        conversationDao = new ConversationDao();
        setTitleMessage(getChatTitle());
        super.onCreate();

        listView = (ListView) findViewById(R.id.lvChatMessages);
        adapter = new ChatMessageAdapter(this, getChatPartner());
        listView.setAdapter(adapter);
        findViewById(R.id.btnChatSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        adapter.setResendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatMessageInfo message = adapter.getMessage(Integer.parseInt((String) v.getTag()));
                message.setStatusCall(0);
                adapter.notifyDataSetChanged();
                deliver(message);
            }
        });
        sendResponses = new BroadcastRegistrar(this,
                isGroupChat() ? ChatService.ACTION_GROUP_SEND_RESPONSE : ChatService.ACTION_SEND_RESPONSE);
        sendResponses.setListener(new BroadcastListener() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadMessages();
            }
        });
        sendResponses.register();
        bound = bindService(new Intent(this, ChatService.class), serviceConnection, 0);
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendResponses != null) {
            sendResponses.unregister();
        }
        if (bound) {
            unbindService(serviceConnection);
        }
    }

    @Override
    protected void initChatViews() {
        inputEditText = (EditText) findViewById(R.id.etChatInput);
        faceLayout = (FaceRelativeLayout) findViewById(R.id.layoutChatFace);
        faceButton = (ImageButton) findViewById(R.id.btnChatFace);
    }

    /** While shown, this chat's incoming messages are stored as read. */
    @Override
    protected void onResume() {
        super.onResume();
        SystemApplication.setNetStateTag(getPeerKey());
    }

    @Override
    protected void onPause() {
        super.onPause();
        SystemApplication.setNetStateTag(NO_CHAT);
    }

    /** Reads the chat target from the intent; false when it is missing. */
    protected boolean readTarget(Intent intent) {
        chatUser = intent.getParcelableExtra(IntentKeys.USER_INFO);
        return chatUser != null && chatUser.getID() != null;
    }

    protected String getChatTitle() {
        return TextUtils.isEmpty(chatUser.getName()) ? String.valueOf(chatUser.getID()) : chatUser.getName();
    }

    /** The other side of the chat, whose name and avatar the received rows show. */
    protected UserInfo getChatPartner() {
        return chatUser;
    }

    /** The conversation key: the peer id, or the group id. */
    protected String getPeerKey() {
        return String.valueOf(chatUser.getID());
    }

    protected boolean isGroupChat() {
        return false;
    }

    protected List<ChatMessageInfo> queryMessages() {
        return messageDao.getMessages(loginUser.getId(), chatUser.getID());
    }

    protected void markRead() {
        messageDao.markRead(loginUser.getId(), chatUser.getID());
    }

    /** Addresses an outgoing message. */
    protected void addressMessage(ChatMessageInfo message) {
        message.setTo(getPeerKey());
        message.setGroup(false);
    }

    /**
     * Hands a stored message, as the chat protocol carries it, to the chat service to send; with
     * no service bound it fails at once.
     */
    protected void deliver(ChatMessageInfo message) {
        ChatMessage chat = new ChatMessage();
        if (message.isGroup()) {
            GroupChatMessage groupChat = new GroupChatMessage();
            groupChat.setGid(message.getGroupId());
            groupChat.setFromName(message.getSendUsername());
            chat = groupChat;
        }
        chat.setMsgId(message.getMsgId());
        chat.setFrom(message.getFrom());
        chat.setTo(message.getTo());
        chat.setMessage(message.getMessage());
        chat.setType(message.getOperateType());
        chat.setSendTime(message.getSendTime());
        Message send = Message.obtain(null, ChatService.MSG_SEND, 0, 0);
        Bundle data = new Bundle();
        data.putString(IntentKeys.KEY_MESSAGE, JSON.toJSONString(chat));
        send.setData(data);
        if (serviceMessenger != null) {
            try {
                serviceMessenger.send(send);
                return;
            } catch (RemoteException e) {
                // the service is gone: failed, as unbound
            }
        }
        messageDao.markSendFailed(Long.parseLong(message.getMsgId()));
        message.setStatusCall(-1);
        adapter.notifyDataSetChanged();
    }

    /** Shows the stored conversation and marks it read: the unread counts and the chat list follow. */
    void loadMessages() {
        adapter.getMessages().clear();
        adapter.addMessages(queryMessages());
        markRead();
        ContentReporter.update(new ContentValues());
        updateMessageList();
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /** Tells the chat list to reload. */
    private void updateMessageList() {
        Intent update = new Intent(ACTION_UPDATE_MSG_LIST);
        update.setPackage(getPackageName());
        sendBroadcast(update);
    }

    /** Stores the typed text as a message being sent, updates the chat list and sends it. */
    void sendText() {
        String text = inputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToastMessage("内容不能为空");
            return;
        }
        ChatMessageInfo message = new ChatMessageInfo();
        message.setUserId(loginUser.getId());
        // Numeric, as the chat server's ids are (a failure is marked by the id as a number).
        message.setMsgId(String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE));
        message.setFrom(String.valueOf(loginUser.getId()));
        message.setFlg(0);
        message.setOperateType(0);
        message.setMessage(text);
        message.setSendUsername(TextUtils.isEmpty(loginUser.getNickname()) ? loginUser.getName() : loginUser.getNickname());
        message.setTime(System.currentTimeMillis());
        message.setRead(true);
        message.setStatusCall(0);
        addressMessage(message);
        message.setId(messageDao.insert(message));

        String key = getPeerKey();
        if (conversationDao.hasConversation(loginUser.getId(), key, isGroupChat())) {
            conversationDao.updateConversation(key, loginUser.getId(), isGroupChat());
        } else {
            conversationDao.insertConversation(isGroupChat() ? "" : chatUser.getChatId(), key, loginUser.getId(),
                    isGroupChat());
        }
        updateMessageList();

        inputEditText.setText("");
        adapter.addMessage(message);
        listView.setSelection(adapter.getCount() - 1);
        deliver(message);
    }
}
