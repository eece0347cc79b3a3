/*
 * Shows a status-bar notification for incoming IM messages while the app is in the background. The
 * single instance is created eagerly and registers itself with MessageEvent when the class loads,
 * so calling getInstance is enough to start observing. update forwards each non-null message to
 * showNotification. That method drops messages while in the foreground, conversation types other
 * than group and one-to-one, the user's own messages, and groups set to receive without notifying.
 * All notifications share one id, so each replaces the previous one, and cancelNotification
 * removes it.
 */
package com.belvaza.imnew;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.drarara.fjykt.R;
import com.drarara.fjykt.im.ImNotifier;
import com.tencent.Foreground;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMMessage;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.data.MessageConverter;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.IndexActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * 消息通知类，主要是对传进来的消息进行一个通知
 * 
 */
public class MessageNotifier implements Observer {

	private static MessageNotifier instance = new MessageNotifier();
	private Application appContext;

	private static int unreadCount = 0;
	private final int notifyId = 1;

	private MessageNotifier() {
		MessageEvent.getInstance().addObserver(this);
		appContext = SystemApplication.getInstance2();
	}

	public static MessageNotifier getInstance() {
		return instance;
	}

	private void showNotification(TIMMessage message) {
		if (message == null) {
			return;
		}

		// 前台的情况下不显示通知
		if (Foreground.get().isForeground()) {
			return;
		}

		// System and invalid conversation types never reach the notification code.
		if (message.getConversation().getType() == TIMConversationType.Group || message.getConversation().getType() == TIMConversationType.C2C) {
			if (message.isSelf()) {
				return;
			}

			// 如果群消息设置了不提示，则不需要走通知提醒的流程
			if (message.getRecvFlag() == TIMGroupReceiveMessageOpt.ReceiveNotNotify) {
			} else {
				// A null conversion result skips the notification without any message.
				ChatMessage2 chatMessage = MessageConverter.convert(message);
				if (chatMessage != null) {
					// The title is the sender's name and the content is the message summary; the
					// ticker joins them as "title:content".
					String title = chatMessage.getSender().getName();
					String content = chatMessage.getSummary();
					
					NotificationManager nm = (NotificationManager) appContext
							.getSystemService(Context.NOTIFICATION_SERVICE);

					NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
					Intent intentNotify = new Intent(appContext, IndexActivity.class);
					// Opens IndexActivity with tab index 2 and sub-tab 0; SINGLE_TOP with
					// CLEAR_TOP brings an existing instance to the top and delivers the intent to
					// it instead of stacking a new one.
					intentNotify.putExtra("arg_tab_index", 2);
					intentNotify.putExtra("arg_msg_subtab_index", 0);
					intentNotify.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PendingIntent pi = PendingIntent.getActivity(appContext, 0, intentNotify, 0);
					
					builder.setContentTitle(title).setContentText(content).setContentIntent(pi).setTicker(title+":"+content)
					.setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_ALL)
					.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), com.jd.jdsdk.R.drawable.ic_launcher))
					.setSmallIcon(R.drawable.icon_notification);
					// Android 8 and later show a notification only in a channel.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						builder.setChannelId(ImNotifier.channel(appContext));
					}
					
					Notification notification = builder.build();
					// Auto-cancel removes the notification once it is tapped.
					notification.flags |= Notification.FLAG_AUTO_CANCEL;  
					nm.notify(notifyId,
							notification);

				}

			}
		}
	}

	public static void resetUnreadCount() {
		unreadCount = 0;
	}

	public void cancelNotification() {
		NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes the shared notification id, whichever message posted it.
		nm.cancel(notifyId);
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof MessageEvent) {
			// Data from MessageEvent is cast to TIMMessage, so it must be one or null.
			TIMMessage msg = (TIMMessage) data;
			if (msg != null) {
				showNotification(msg);
			}
			
		}

	}

}
