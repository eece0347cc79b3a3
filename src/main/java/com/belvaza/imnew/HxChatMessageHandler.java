/*
 * Turns incoming chat SDK messages into in-app broadcasts and, while the app is in the background,
 * into status-bar notifications. registerListener installs an HxMessageListener on
 * KefuHuanxinClient, and that listener passes each received message to handleMessage.
 * handleMessage wraps the message in a ChatMessageInfo and sends it, together with the original
 * message, in a broadcast limited to this package. It then checks process importance to decide
 * whether to notify. One lazily created instance is shared through getInstance.
 */
package com.belvaza.imnew;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.jd.jdsdk.R;
import com.drarara.fjykt.im.ImNotifier;
import com.drarara.fjykt.im.entities.ChatMessageInfo;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.AppUtils2;
import com.zz.it.kefu_huanxin.KefuHuanxinClient;

public class HxChatMessageHandler {
	private static HxChatMessageHandler instance;	
	private static String registerAction = "RegisterHxChatBroadcast";
	public static String ACTION_HX_CHAT = "com.belvaza.hxchatreceiverbroadcast";

    public HxChatMessageHandler(Context context){
       this.context=context;
    }
	/**
	 * Built on first call from SystemApplication's instance; later calls return the same object.
	 */
	public static HxChatMessageHandler getInstance() {
		if (instance == null) {
			instance = new HxChatMessageHandler(SystemApplication.getInstance2());
		}
		return instance;
	}

	private Context context;
	/**
	 * Replaced on every call to handleMessage, so it holds only the most recent message.
	 */
	private ChatMessageInfo lastMessage = null;
	void handleMessage(Message message) {
		String chatId = message.getFrom();// 或者另一用户的账号
		
		if (chatId.equals(chatId)) {
			String content = null;
			// The broadcast carries each message also as a ChatMessageInfo from "66".
			lastMessage = new ChatMessageInfo();
			lastMessage.setFrom("66");

			// 文本消息
			if (message.getType() == Message.Type.TXT) {
				// Text bodies supply both the broadcast text and the notification text.
				content = ((EMTextMessageBody) message.getBody()).getMessage();
				lastMessage.setMessage(content);
			}
			// 图片消息
			else if (message.getType() == Message.Type.IMAGE) {
				EMImageMessageBody body = (EMImageMessageBody) message.getBody();
				// For images the thumbnail URL becomes the message text, while the notification
				// shows a fixed label instead.
				lastMessage.setMessage(body.getThumbnailUrl());
				lastMessage.setOperateType(101);
				content = "收到图片";
			} else {
				// Other body types fall back to the body's string form for both fields.
				lastMessage.setMessage("" + message.getBody());
				content = "" + message.getBody();
			}
			

			Intent intent = new Intent();			
			intent.putExtra("hximchatmsg", lastMessage);
			intent.putExtra("msg", message);
			intent.setAction(ACTION_HX_CHAT);
			// Setting the package limits delivery to receivers inside this app.
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);								

			if (!isAppInForeground()) {
				// 后台时通知
				showNotification("66", "小丸子", content);
			}
		}
	}

	
	private void showNotification(String chatId, String title, String content) {
		// The notification opens the chat screen for the given id; NEW_TASK is required because
		// the activity is started from a non-Activity context.
		Intent intent = WXChatActivity.createChatIntent(SystemApplication.getAppContext(),chatId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras for each new notification.
		PendingIntent pendingIntent = PendingIntent.getActivity(SystemApplication.getAppContext(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(SystemApplication.getAppContext())
				.setSmallIcon(AppUtils2.getNotificationIcon(SystemApplication.getAppContext()))
				.setTicker("接收到好友消息")
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(pendingIntent);
		// Android 8 and later show a notification only in a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder.setChannelId(ImNotifier.channel(SystemApplication.getAppContext()));
		}
		Notification notification = builder.getNotification();
		
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // 自动取消

		NotificationManager mNotificationManager = (NotificationManager) SystemApplication.getAppContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is the launcher drawable's resource id, which stays constant, so each new
		// notification replaces the previous one posted here.
		mNotificationManager.notify(R.drawable.ic_launcher, notification);
	}

	/**
	 * True only when some process with foreground importance lists this app's package; in every
	 * other case the app counts as in the background.
	 */
	private boolean isAppInForeground() {
		ActivityManager am = (ActivityManager) SystemApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				String[] pnames = info.pkgList;
				for (String name : pnames) {
					if (name.equals(SystemApplication.getAppContext().getPackageName())) {
						return true;
					}

				}
			}
		}
		return false;
	}

	/**
	 * Delegates directly to KefuHuanxinClient and passes along the caller's callback.
	 */
	public void sendMessage(String userId, String msg, KefuHuanxinClient.KefuCallback callback) {
		KefuHuanxinClient.sendMessage(userId, msg, callback);
	}

	
	private BroadcastReceiver receiver = new HxChatReceiver(this);
	
	/**
	 * handleMessage receives nothing until this runs; each call gives KefuHuanxinClient a fresh
	 * HxMessageListener bound to this handler.
	 */
	public void registerListener(){

		KefuHuanxinClient.setMessageListener(new HxMessageListener(this));
	}

	
}
