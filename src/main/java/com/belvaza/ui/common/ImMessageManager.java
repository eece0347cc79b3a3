/*
 * Stores each incoming chat message as a local record from one fixed contact (id 66), keeps that
 * contact's conversation row current, broadcasts the record inside the app and posts a
 * notification when the app is not in front. registerMessageListener attaches a
 * ChatMessageListener that calls handleMessage for each arriving message. handleMessage builds a
 * ChatMessageInfo, inserts it as read or unread depending on SystemApplication.getNetStateTag,
 * saves the contact, inserts or updates the conversation and then sends its broadcasts.
 * getInstance lazily creates one shared instance with the application context, while the DAO,
 * login user and contact live in static fields that each construction replaces.
 */
package com.belvaza.ui.common;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.jd.jdsdk.R;
import com.drarara.fjykt.im.ImNotifier;
import com.drarara.fjykt.im.entities.ChatMessageInfo;
import com.drarara.fjykt.im.entities.UserInfo;
import com.umeng.socialize.utils.Log;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.ConversationDao;
import com.belvaza.db.UserDao;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.AppUtils2;
import com.zz.it.kefu_huanxin.KefuHuanxinClient;

import java.util.List;

/**
 * 聊天消息管理
 */
public class ImMessageManager {

    /**
     * Tag for the read/unread log lines.
     */
    private static String logTag = "RegisterHxChatBroadcast";
    /**
     * Action of the in-app broadcast that carries each stored record; receivers must register for
     * this exact string.
     */
    public static String hxChatReceiverAction = "com.belvaza.hxchatreceiverbroadcast";
    private static ImMessageManager instance;
    /**
     * The DAO, login user and contact are static, so each constructor call replaces them for every
     * instance.
     */
    private static ChatMessageDao messageDao;
    private static LoginUserResult loginUser;
    private Context context;
    private static UserInfo currentUserInfo;
    // 会话列表存取
    private ConversationDao messageStore;
    private UserDao userDao;
    /**
     * Last record built; each handled message overwrites it before inserting and broadcasting it,
     * so it is state shared by both message handlers.
     */
    private ChatMessageInfo currentMessage = null;
    private BroadcastReceiver receiver = new ConversationReceiver(this);

    public ImMessageManager(Context context) {
        this.context = context;
        messageDao = new ChatMessageDao();
        messageStore = new ConversationDao();
        // The login user is read here and again by handleMessage for each message, so a message is
        // stored under the account signed in when it arrives.
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        // 客服小丸子（id:66）作为联系人，会话列表与聊天页据此显示其名称
        userDao = new UserDao();
        // The contact is built once here and saved by handleMessage on every message for the
        // current login user.
        currentUserInfo = new UserInfo();
        currentUserInfo.setID(66L);
        currentUserInfo.setName("\u5c0f\u4e38\u5b50");
        currentUserInfo.setChatId("66");
    }

    /**
     * Created with the application context on the first call; later calls return the same object.
     */
    public static ImMessageManager getInstance() {
        if (instance == null) {
            instance = new ImMessageManager(SystemApplication.getAppContext());
        }
        return instance;
    }

    private void placeholder() {
    }

    /**
     * Ordered-broadcast counterpart of handleMessage that looks the message up by the msgid extra
     * and builds the record the same way, with these differences: the sender is set to kefu_01, an
     * image is stored as its body's toString form, the contact is not saved, the broadcast carries
     * the msgId string rather than the message, and the notification goes through ImNotifier.
     */
    private class HxChatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            abortBroadcast();
            String chatMsgId = intent.getStringExtra("msgid");
            String from = intent.getStringExtra("from");
            final Message mSendMessage = ChatClient.getInstance().chatManager().getMessage(chatMsgId);

            if (from.equals(from)) {

                currentMessage = new ChatMessageInfo();
                currentMessage.setFlg(1);
                currentMessage.setFrom(from);
                currentMessage.setFrom("kefu_01");
                currentMessage.setTo(loginUser.getId().toString());
                currentMessage.setMsgId(String.valueOf(System.currentTimeMillis())); // 以当前时间作为临时 id
                currentMessage.setD(Long.parseLong(currentMessage.getMsgId()));
                currentMessage.setGroup(false);
                currentMessage.setTime(System.currentTimeMillis());


                String showMsg = "";
                if (mSendMessage.getType() == Message.Type.TXT) {
                    EMTextMessageBody body = (EMTextMessageBody) mSendMessage.getBody();
                    currentMessage.setMessage(body.getMessage());
                    showMsg = body.getMessage();
                    currentMessage.setOperateType(0);
                } else if (mSendMessage.getType() == Message.Type.IMAGE) {
                    EMImageMessageBody body = (EMImageMessageBody) mSendMessage.getBody();
                    currentMessage.setMessage(body.toString());
                    currentMessage.setOperateType(101);
                    showMsg = "\u6536\u5230\u56fe\u7247";
                } else {
                    currentMessage.setMessage("" + mSendMessage.getBody());
                    showMsg = "" + mSendMessage.getBody();
                    currentMessage.setOperateType(0);
                }

                long receiveMsgid;
                // 正在聊天界面，消息设置为已读
                if (SystemApplication.getNetStateTag().equals("66")) {
                    Log.i(logTag, "\u5f53\u524d\u6b63\u5728\u804a\u5929\u7684id\uff08\u6d88\u606f\u8bbe\u7f6e\u4e3a\u5df2\u8bfb\uff09\uff1a" + SystemApplication.getNetStateTag());
                    // 消息设置为已读
                    receiveMsgid = messageDao.insertReadMessage(currentMessage);
                } else {
                    Log.i(logTag, "\u5f53\u524d\u6b63\u5728\u804a\u5929\u7684id\uff08\u6d88\u606f\u8bbe\u7f6e\u4e3a\u672a\u8bfb\uff09\uff1a" + SystemApplication.getNetStateTag());
                    // 消息设置为未读
                    receiveMsgid = messageDao.insertUnreadMessage(currentMessage);
                }
                currentMessage.setId(receiveMsgid);
                // 直接更新讯息中心的聊天列表
                if (messageStore.hasConversation(loginUser.getId().longValue(), "66", false)) {
                    messageStore.updateConversation("66", loginUser.getId(), false);
                    ImMessageManager.this.context.sendBroadcast(new Intent("com.drarara.fjykt.chatmsgcenter.updatemsglist"));
                } else {
                    long removeCount = messageStore.insertConversation("66", "66", loginUser.getId(), false);
                    if (removeCount > 0) {
                        ImMessageManager.this.context.sendBroadcast(new Intent("com.drarara.fjykt.chatmsgcenter.updatemsglist"));
                    }
                }

                // 发送消息广播
                Intent in = new Intent();
                in.putExtra("hximchatmsg", currentMessage);
                in.putExtra("msgId", chatMsgId);
                in.setAction(hxChatReceiverAction);
                in.setPackage(ImMessageManager.this.context.getPackageName());
                ImMessageManager.this.context.sendBroadcast(in);

                if (!isAppInForeground()) {
                    ImNotifier.showNotification(SystemApplication.getInstance(), "\u5c0f\u4e38\u5b50", showMsg, "66", false, false);
                }
                Log.i("SystemApplication", "\u63a5\u6536\u5230\u73af\u4fe1\u6d88\u606f(id:" + receiveMsgid + "," + mSendMessage.getBody()
                        + ")\uff01\u53d1\u9001\u5e7f\u64ad\u2026\u2026");
            }
        }
    }

    /**
     * Turns one SDK message into a local record sent from contact 66 to the current login user,
     * whatever the message's own sender. Text keeps its text with operate type 0; an image stores
     * its thumbnail URL with type 101 and a fixed display line; any other type stores the body's
     * string form with type 0, which is "null" when the body is null.
     */
    final void handleMessage(Message mSendMessage) {
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        String from = mSendMessage.getFrom();
        if (from.equals(from)) {

            currentMessage = new ChatMessageInfo();
            currentMessage.setFlg(1);
            currentMessage.setFrom("66");//小丸子id:66
            currentMessage.setTo(loginUser.getId().toString());
            // Example: if the clock reads 5000 ms, msgId is "5000" and D is 5000; two messages in
            // the same millisecond share this temporary id, and the time is read again below, so
            // it can be a millisecond later.
            currentMessage.setMsgId(String.valueOf(System.currentTimeMillis())); // 以当前时间作为临时 id
            currentMessage.setD(Long.parseLong(currentMessage.getMsgId()));
            currentMessage.setGroup(false);
            currentMessage.setTime(System.currentTimeMillis());


            String showMsg = "";
            if (mSendMessage.getType() == Message.Type.TXT) {
                EMTextMessageBody body = (EMTextMessageBody) mSendMessage.getBody();
                currentMessage.setMessage(body.getMessage());
                showMsg = body.getMessage();
                currentMessage.setOperateType(0);
            } else if (mSendMessage.getType() == Message.Type.IMAGE) {
                EMImageMessageBody body = (EMImageMessageBody) mSendMessage.getBody();
                currentMessage.setMessage(body.getThumbnailUrl());
                currentMessage.setOperateType(101);
                showMsg = "\u6536\u5230\u56fe\u7247";
            } else {
                currentMessage.setMessage("" + mSendMessage.getBody());
                showMsg = "" + mSendMessage.getBody();
                currentMessage.setOperateType(0);
            }

            long receiveMsgid;
            // 正在聊天界面，消息设置为已读
            if (SystemApplication.getNetStateTag().equals("66")) {
                Log.i(logTag, "\u5f53\u524d\u6b63\u5728\u804a\u5929\u7684id\uff08\u6d88\u606f\u8bbe\u7f6e\u4e3a\u5df2\u8bfb\uff09\uff1a" + SystemApplication.getNetStateTag());
                // 消息设置为已读
                receiveMsgid = messageDao.insertReadMessage(currentMessage);
            } else {
                Log.i(logTag, "\u5f53\u524d\u6b63\u5728\u804a\u5929\u7684id\uff08\u6d88\u606f\u8bbe\u7f6e\u4e3a\u672a\u8bfb\uff09\uff1a" + SystemApplication.getNetStateTag());
                // 消息设置为未读
                receiveMsgid = messageDao.insertUnreadMessage(currentMessage);
            }
            // The id returned by the insert goes on the record before the broadcast, so receivers
            // see the stored row's id.
            currentMessage.setId(receiveMsgid);
            // Saved on every message, keyed by the current login user id, before the conversation
            // row is touched.
            userDao.saveUser(currentUserInfo, loginUser.getId());
            // 直接更新讯息中心的聊天列表
            if (messageStore.hasConversation(loginUser.getId().longValue(), "66", false)) {
                messageStore.updateConversation("66", loginUser.getId(), false);
                context.sendBroadcast(new Intent("com.drarara.fjykt.chatmsgcenter.updatemsglist"));
            } else {
                long removeCount = messageStore.insertConversation("66", "66", loginUser.getId(), false);
                if (removeCount > 0) {
                    context.sendBroadcast(new Intent("com.drarara.fjykt.chatmsgcenter.updatemsglist"));
                }
            }

            // 发送消息广播
            Intent in = new Intent();
            in.putExtra("hximchatmsg", currentMessage);
            in.putExtra("msg", mSendMessage);
            in.setAction(hxChatReceiverAction);
            // Limits the broadcast to this app's package; receivers read the record from
            // hximchatmsg and the SDK message from msg.
            in.setPackage(context.getPackageName());
            context.sendBroadcast(in);

            // A notification is posted only when no foreground process belongs to this app;
            // otherwise the broadcast is the only signal.
            if (!isAppInForeground()) {
                showNotification("66", "\u5c0f\u4e38\u5b50", showMsg);
            }
            Log.i("SystemApplication", "\u63a5\u6536\u5230\u73af\u4fe1\u6d88\u606f(id:" + receiveMsgid + "," + mSendMessage.getBody()
                    + ")\uff01\u53d1\u9001\u5e7f\u64ad\u2026\u2026");
        }
    }

    /*
     * Description : 在通知栏显示聊天消息的通知
     */
    private void showNotification(String id, String title, String message) {

        // Tapping opens WXChatActivity for the given chat id; NEW_TASK is needed because the
        // intent starts from the application context rather than an activity, and SINGLE_TOP
        // reuses the chat page if it is already on top.
        Intent i = WXChatActivity.createChatIntent(SystemApplication.getInstance(), id);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced, so tapping an older notification opens the latest chat id.
        PendingIntent pi = PendingIntent.getActivity(SystemApplication.getInstance(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(SystemApplication.getInstance());
        builder.setSmallIcon(AppUtils2.getNotificationIcon(SystemApplication.getInstance()))
                .setTicker("\u63a5\u6536\u5230\u597d\u53cb\u6d88\u606f")
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pi);
        // Android 8 and later show a notification only in a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(ImNotifier.channel(SystemApplication.getInstance()));
        }

        // getNotification is the older name of build(); AUTO_CANCEL then removes the notification
        // when it is tapped.
        Notification notification = builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager manager = (NotificationManager)
                SystemApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id, so each new message replaces the previous notification rather than adding
        // another.
        manager.notify(R.drawable.ic_launcher, notification);
    }

    /**
     * True when some process with foreground importance lists this app's package; the break leaves
     * only the inner scan, and the outer loop goes on without changing a true result.
     */
    private boolean isAppInForeground() {
        boolean isForeground = false;
        ActivityManager manager = (ActivityManager) SystemApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);

        // 查找本应用是否有处于前台的进程
        List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : list) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                String[] pkgList = processInfo.pkgList;
                for (String processName : pkgList) {
                    if (processName.equals(SystemApplication.getInstance().getPackageName())) {
                        isForeground = true;
                        break;
                    }
                }
            }
        }
        return isForeground;
    }

    /**
     * 发送客服消息
     *
     * @param content  消息内容
     * @param userName 用户名
     * @param callback 结果回调
     */
    public void sendKefuMessage(String content, String userName, KefuHuanxinClient.KefuCallback callback) {

        // Sends through KefuHuanxinClient and reports through callback; unlike received messages,
        // nothing is stored or broadcast here.
        KefuHuanxinClient.sendMessage(content, userName, callback);
    }

    public void registerMessageListener() {


        // Each call adds a new ChatMessageListener object, so registering again adds a second
        // listener rather than replacing the first.
        ChatClient.getInstance().chatManager().addMessageListener(new ChatMessageListener(this));
    }
}
