/*
 * Sends every message from KefuHuanxinClient, ordinary or command, to
 * HxChatMessageHandler.handleMessage, then logs its status and sends an empty ContentValues report
 * for each one.
 */
package com.belvaza.imnew;

import android.content.ContentValues;

import com.hyphenate.chat.Message;
import com.belvaza.rest.support.ContentReporter;
import com.belvaza.utils.AppLog;
import com.zz.it.kefu_huanxin.KefuHuanxinClient;

import java.util.List;

class HxMessageListener implements KefuHuanxinClient.MessageListener {
	final HxChatMessageHandler handler;

	HxMessageListener(HxChatMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onMessagesReceived(List<Message> message) {
		for (Message msg : message) {
			handler.handleMessage(msg);
			AppLog.debug("环信普通信息状态：" + msg.getStatus());
			ContentReporter.report(new ContentValues());
		}
	}

	@Override
	public void onCmdMessagesReceived(List<Message> message) {
		// Command messages take the same path as ordinary ones, so they are also broadcast and can
		// raise a notification.
		for (Message msg : message) {
			handler.handleMessage(msg);
			AppLog.debug("环信指令信息状态：" + msg.getStatus());
			ContentReporter.report(new ContentValues());
		}
	}
}
