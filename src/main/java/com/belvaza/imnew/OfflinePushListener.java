/*
 * Offline push handler that ImManager registers in the main process; it shows the push only when
 * the group receive option is ReceiveAndNotify, using the application context and the launcher
 * icon.
 */
package com.belvaza.imnew;

import com.jd.jdsdk.R;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;

class OfflinePushListener implements TIMOfflinePushListener{
	final ImManager manager;
	OfflinePushListener(ImManager manager){
		this.manager=manager;
	}
	@Override
	public void handleNotification(
			TIMOfflinePushNotification notification) {
		if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
			notification.doNotify(manager.application, R.drawable.ic_launcher);
		}
	
	}

}
