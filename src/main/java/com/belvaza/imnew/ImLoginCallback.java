/*
 * Result of loginIm: a failure is logged with its code and text, while success registers
 * ImManager's listeners, the last step of the login chain.
 */
package com.belvaza.imnew;

import com.tencent.TIMCallBack;
import com.belvaza.utils.AppLog;

class ImLoginCallback implements TIMCallBack {
	final ImManager manager;
	ImLoginCallback(ImManager manager){
		this.manager=manager;
	}
	@Override
	public void onError(int i, String s) {
		AppLog.debug("----腾讯聊天登录失败："+i+"-"+s);
		switch (i) {
		default:
			return;
		}
	}

	@Override
	public void onSuccess() {
		AppLog.debug("----腾讯聊天登录成功----");
		
		// 至此im已经登录上，注册监听
		manager.registerListeners();
	}

}
