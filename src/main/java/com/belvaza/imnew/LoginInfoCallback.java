/*
 * Handles the asynchronous login-info response started by fetchLoginInfo. createResponseData
 * supplies a GetLoginInfoResponseData for the response, and success casts the result to LoginInfo
 * and triggers ImManager.loginIm.
 */
package com.belvaza.imnew;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.imnew.model.GetLoginInfoResponseData;
import com.belvaza.imnew.model.data.LoginInfo;

class LoginInfoCallback extends TextTaskCallback {
	final ImManager manager;
	LoginInfoCallback(ImManager manager){
		this.manager=manager;
	}
	protected void onLoginInfoReceived(LoginInfo loginInfo) {
		//登录到im去
		manager.loginIm();
	}

	@Override
	protected ResponseData<LoginInfo> createResponseData(String responseText) {
		// Returns a new instance on each call; responseText is not read here.
		return new GetLoginInfoResponseData();
	}

	@Override
	protected void success(Object data) {
		onLoginInfoReceived((LoginInfo) data);
		
	}
}
