/*
 * Handles session-status events from the IM SDK. A forced offline sends the
 * "belvaza.security.relogin" broadcast through the Application to any registered receiver, while
 * an expired signature is only logged.
 */
package com.belvaza.imnew;

import android.content.Intent;

import com.tencent.TIMUserStatusListener;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.utils.AppLog;

class UserStatusListener implements TIMUserStatusListener {
	final ImManager manager;

	UserStatusListener(ImManager manager) {
		this.manager = manager;
	}

	@Override
	public void onForceOffline() {
		AppLog.debug("receive force offline message");
		// 被其他终端踢下线
		Intent intent = new Intent("belvaza.security.relogin");
		manager.application.sendBroadcast(intent);

		LogUtils.debug("发送了强制退出广播。。。。。。。。。。。。。。。");
	}

	@Override
	public void onUserSigExpired() {
		// 票据过期，需要重新登录
		AppLog.debug("票据过期，需要重新登录");
	}
}
