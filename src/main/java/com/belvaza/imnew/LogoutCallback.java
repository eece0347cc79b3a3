/*
 * Completion callback for ImManager.logoutIm; both success and error return without any further
 * action.
 */
package com.belvaza.imnew;

import com.tencent.TIMCallBack;

class LogoutCallback implements TIMCallBack {
	final ImManager manager;
	LogoutCallback(ImManager manager){
		this.manager=manager;
	}
	@Override
	public void onError(int code, String desc) {
	}

	@Override
	public void onSuccess() {
	}
}
