package com.belvaza.im.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.ConversationDao;
import com.belvaza.im.transform.IntentKeys;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.drarara.fjykt.R;
import com.drarara.fjykt.im.entities.ChatMessageInfo;
import com.drarara.fjykt.im.entities.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * One-to-one chat with a contact (extra {@link IntentKeys#USER_INFO}, a UserInfo). Shows the
 * stored conversation, marks it read, and sends text messages. The chat service is not part of
 * the app, so a sent message is kept in the local store (and the chat list is told to reload).
 */
public class ChatOnlineActivity extends AppBaseActivity {

    /** The chat list reloads on this broadcast. */
    static final String ACTION_UPDATE_MSG_LIST = "com.drarara.fjykt.chatmsgcenter.updatemsglist";

    protected UserInfo chatUser;
    protected LoginUserResult loginUser;
    protected ChatMessageDao messageDao;
    protected ConversationDao conversationDao;

    final List<ChatMessageInfo> messages = new ArrayList<ChatMessageInfo>();
    ListView listView;
    EditText inputView;
    private MessageListAdapter adapter;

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

        listView = (ListView) findViewById(R.id.lvChatMessages);
        adapter = new MessageListAdapter();
        listView.setAdapter(adapter);
        inputView = (EditText) findViewById(R.id.etChatInput);
        findViewById(R.id.btnChatSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        loadMessages();
    }

    /** Reads the chat target from the intent; false when it is missing. */
    protected boolean readTarget(Intent intent) {
        chatUser = intent.getParcelableExtra(IntentKeys.USER_INFO);
        return chatUser != null && chatUser.getID() != null;
    }

    protected String getChatTitle() {
        return TextUtils.isEmpty(chatUser.getName()) ? String.valueOf(chatUser.getID()) : chatUser.getName();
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

    /** The name shown on a received message. */
    protected String getSenderName(ChatMessageInfo message) {
        return getChatTitle();
    }

    /** Shows the stored conversation and marks it read. */
    void loadMessages() {
        messages.clear();
        messages.addAll(queryMessages());
        markRead();
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }

    /** Stores the typed text as a sent message and updates the chat list. */
    void sendText() {
        String text = inputView.getText().toString().trim();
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

        inputView.setText("");
        messages.add(message);
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    /** Message rows: own messages on the right, received ones on the left with the sender. */
    private class MessageListAdapter extends BaseAdapter {
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(ChatOnlineActivity.this).inflate(R.layout.item_im_chat_message, parent, false);
            }
            ChatMessageInfo message = messages.get(position);
            boolean own = message.getFlg() == 0;
            ((LinearLayout) view).setGravity(own ? Gravity.END : Gravity.START);
            ((TextView) view.findViewById(R.id.tvMsgName)).setText(own ? "我" : getSenderName(message));
            ((TextView) view.findViewById(R.id.tvMsgTime)).setText(timeFormat.format(new Date(message.getTime())));
            String text = message.getOperateType() == 101 ? "[图片]" : message.getMessage();
            TextView textView = (TextView) view.findViewById(R.id.tvMsgText);
            textView.setText(text);
            textView.setBackgroundResource(own ? R.drawable.im_bubble_own : R.drawable.im_bubble_other);
            return view;
        }
    }
}
