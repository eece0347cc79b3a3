/*
 * Drives a customer-service chat screen for the single conversation with the fixed service number.
 * It loads stored messages page by page into the view and listens for chat broadcasts between
 * start and stop. Outgoing text and image messages not already addressed to the service number are
 * recreated with a "weichat" attribute that carries visitor details of the logged-in user. Each
 * send goes through the chat client with a callback that posts view refreshes to the handler. The
 * message is then shown at once and rebroadcast.
 */
package com.belvaza.imnew.chat;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.broadcast.BroadcastRegistrar;
import com.belvaza.imnew.FriendInfoLoader;
import com.belvaza.imnew.HxChatMessageHandler;
import com.belvaza.imnew.view.ChatView;
import com.belvaza.imnew.friend.ChatContract;
import com.belvaza.imnew.model.ContactModel;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.ConversationItem;
import com.belvaza.imnew.model.easemob.EasemobConversationItem;
import com.belvaza.imnew.model.easemob.EasemobMessageItem;
import com.belvaza.rest.support.ContentReporter;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.AppLog;
import com.zz.it.kefu_huanxin.KefuConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatPresenter implements ChatContract {

    /**
     * Number of messages read from the database per page, both on first load and when paging back.
     */
    public static final int PAGE_SIZE = 20;

    ChatView chatView;
    private ConversationItem conversationModel;
    private BroadcastRegistrar receiver;
    /**
     * Created on the thread that builds the presenter; send callbacks post their refreshes to it.
     */
    Handler handler = new Handler();
    private Context context;
    private String serviceId;

    /**
     * Every load, send and read-mark works on this one conversation, fetched once by the service
     * number.
     */
    private final Conversation conversation;

    public ChatPresenter(Context context, ChatView chatView) {
        this.context = context;
        this.chatView = chatView;
        // The contact id whose display name becomes the title and whose friend info is loaded
        // below.
        this.serviceId = "66";
        conversation = ChatClient.getInstance().chatManager().getConversation(KefuConfig.IM_SERVICE_NUMBER);

        // Runs after conversation is assigned, because markAllRead dereferences it.
        markAllRead();
        conversationModel = new EasemobConversationItem(conversation);
        List<String> list = new ArrayList<String>();
        list.add(serviceId);
        // 加载当前数据
        new FriendInfoLoader().loadFriendInfo(list, false, null);
    }

    @Override
    public void start() {
        // Fills the view with the latest messages before the receiver starts delivering new ones.
        loadMessages(null);

        receiver = new BroadcastRegistrar(context, HxChatMessageHandler.ACTION_HX_CHAT);
        receiver.setListener(new MessageReceiver(this));
        receiver.register();
    }

    @Override
    public void stop() {
        // The receiver exists only after start, so stop without a prior start does nothing.
        if (receiver != null) {
            receiver.unregister();
        }
    }

    @Override
    public String getTitle() {
        return ContactModel.getContact(serviceId).getDisplayName();
    }

    @Override
    public void loadMessages(@Nullable ChatMessage2 parent) {
        List<Message> msgs;
        // A null parent means first load: messages already in memory, or, if there are none, the
        // newest page of 20 from the database.
        if (parent == null) {
            msgs = conversation.getAllMessages();
            if (msgs == null || msgs.size() == 0) {
                msgs = conversation.loadMoreMsgFromDB(null, PAGE_SIZE);
            }
        } else {
            EasemobMessageItem msg = (EasemobMessageItem) parent;
            // Paging back reads up to 20 messages older than the given message's id.
            msgs = conversation.loadMoreMsgFromDB(msg.getMsgId(), PAGE_SIZE);
        }
        // An empty page leaves the view untouched, so reaching the oldest message simply stops
        // paging.
        if (msgs == null || msgs.size() == 0)
            return;
        List<ChatMessage2> messages = new ArrayList<ChatMessage2>();
        for (Message message : msgs) {
            messages.add(new EasemobMessageItem(message));
        }
        chatView.showMessages(messages);
    }

    @Override
    public ConversationItem getConversationModel() {
        return conversationModel;
    }

    @Override
    public void onMessageRemoved(ChatMessage2 msg) {
    }

    @Override
    public void onMessageUpdated(ChatMessage2 msg) {
    }

    @Override
    public void send(ChatMessage2 msg) {
        Message message = ((EasemobMessageItem) msg).getMessage();
        // A message already addressed to the service number is sent unchanged.
        if (!TextUtils.isEmpty(message.getTo()) && message.getTo().equals(KefuConfig.IM_SERVICE_NUMBER)) {
            sendHuanxinMessage(message);
        } else {
            LoginUserResult loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
            // Visitor details are merged into any weichat attribute the message already has.
            final JSONObject weichat = buildVisitorExtras(message);
            try {
                JSONObject visitor = new JSONObject();
                visitor.put("userNickname", loginUser.getNickname());
                visitor.put("trueName", loginUser.getName());
                // These visitor fields are always sent as empty strings.
                visitor.put("qq", "");
                visitor.put("phone", "");
                visitor.put("companyName", loginUser.getCustomName_());
                visitor.put("description", "");
                visitor.put("email", "");
                weichat.put("visitor", visitor);
                AppLog.print("环信发送用户信息：" + weichat.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Type 0 is rebuilt as a text message and type 1 as an image message; any other type
            // is not sent on this path.
            if (((EasemobMessageItem) msg).getType() == 0) {
                Message sendMsg = Message.createTxtSendMessage(weichat.toString(), KefuConfig.IM_SERVICE_NUMBER);
                sendMsg.addBody(message.getBody());
                sendMsg.setAttribute("weichat", weichat);
                // Added to the local conversation before sending, so it stays in the history that
                // loadMessages reads.
                conversation.addMessage(sendMsg);

                sendHuanxinMessage(sendMsg);
            }

            if (((EasemobMessageItem) msg).getType() == 1) {
                Message sendMsg = Message.createImageSendMessage(msg.getImagePath(), true, KefuConfig.IM_SERVICE_NUMBER);
                sendMsg.setAttribute("weichat", weichat);
                conversation.addMessage(sendMsg);
                sendHuanxinMessage(sendMsg);
            }

        }
    }

    /**
     * Returns a new empty object when the attribute is absent, the parsed object when it is valid
     * JSON, and null when parsing fails.
     */
    private JSONObject buildVisitorExtras(Message msg) {
        JSONObject weichat = null;
        try {
            String attr = msg.getStringAttribute("weichat", null);
            if (attr == null) {
                weichat = new JSONObject();
            } else {
                weichat = new JSONObject(attr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return weichat;
    }

    private void sendHuanxinMessage(Message message) {
        // The callback refreshes the view for success, error and progress.
        ChatClient.getInstance().chatManager().sendMessage(message, new SendMessageCallback(this));
        chatView.showMessage(new EasemobMessageItem(message));
        Intent intent = new Intent();
        // MessageReceiver does not display this rebroadcast again, because it is addressed to the
        // service number and has no chatmenu flag.
        intent.putExtra("msg", message);
        intent.setAction(HxChatMessageHandler.ACTION_HX_CHAT);
        context.sendBroadcast(intent);
    }

    @Override
    public void markAllRead() {
        conversation.markAllMessagesAsRead();
        ContentReporter.update(new ContentValues());
    }

}
