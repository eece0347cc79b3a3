package com.belvaza.im.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.ConversationDao;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.im.adapter.ChatMessageAdapter;
import com.belvaza.im.transform.IntentKeys;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.drarara.fjykt.R;
import com.drarara.fjykt.im.entities.ChatMessageInfo;
import com.drarara.fjykt.im.entities.UserInfo;

import java.util.List;
import java.util.UUID;

/**
 * One-to-one chat with a contact (extra {@link IntentKeys#USER_INFO}, a UserInfo). Shows the
 * stored conversation, marks it read, and sends text messages. A sent message is kept in the
 * local store (and the chat list is told to reload), then handed to {@link #deliver}.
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
        loadMessages();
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

    /** Sends a stored message on to the other side; the local store is all there is here. */
    protected void deliver(ChatMessageInfo message) {
    }

    /** Shows the stored conversation and marks it read. */
    void loadMessages() {
        adapter.getMessages().clear();
        adapter.addMessages(queryMessages());
        markRead();
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /** Stores the typed text as a sent message and updates the chat list. */
    void sendText() {
        String text = inputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToastMessage("内容不能为空");
            return;
        }
        ChatMessageInfo message = new ChatMessageInfo();
        message.setUserId(loginUser.getId());
        message.setMsgId(UUID.randomUUID().toString());
        message.setFrom(String.valueOf(loginUser.getId()));
        message.setFlg(0);
        message.setOperateType(0);
        message.setMessage(text);
        message.setSendUsername(TextUtils.isEmpty(loginUser.getNickname()) ? loginUser.getName() : loginUser.getNickname());
        message.setTime(System.currentTimeMillis());
        message.setRead(true);
        message.setStatusCall(1);
        addressMessage(message);
        message.setId(messageDao.insert(message));

        String key = getPeerKey();
        if (conversationDao.hasConversation(loginUser.getId(), key, isGroupChat())) {
            conversationDao.updateConversation(key, loginUser.getId(), isGroupChat());
        } else {
            conversationDao.insertConversation(isGroupChat() ? "" : chatUser.getChatId(), key, loginUser.getId(),
                    isGroupChat());
        }
        Intent update = new Intent(ACTION_UPDATE_MSG_LIST);
        update.setPackage(getPackageName());
        sendBroadcast(update);

        inputEditText.setText("");
        adapter.addMessage(message);
        listView.setSelection(adapter.getCount() - 1);
        deliver(message);
    }
}
