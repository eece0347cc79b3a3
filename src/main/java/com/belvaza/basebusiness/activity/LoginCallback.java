/*
 * Handles the reply to a login started from the splash screen. Success stores the token, user info
 * and login result, then opens home. A failure message clears the token and opens the index page.
 * A transport error posts a what=2 message, whose text SplashHandlerCallback shows as a toast
 * before going to the index page.
 */
package com.belvaza.basebusiness.activity;

import android.os.Message;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;

class LoginCallback extends TextTaskCallback {

	final SplashActivity splashActivity;

	LoginCallback(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	protected void loginSuccess(LoginUserResult result) {
		splashActivity.preferences.setToken(result.getToken());
		splashActivity.preferences.setUserInfo(result);
		splashActivity.saveLoginResult(result);
		System.out.println(result);
		splashActivity.goToHome();
	}

	@Override
	protected ResponseData<LoginUserResult> createResponseData(String json) {
		// The json argument is not read; each call returns a new LoginResponseData.
		return new LoginResponseData();
	}

	@Override
	public void error(RemoteAccessorException ex) {
		super.error(ex);
		Message msg = new Message();
		msg.what = 2;
		msg.obj = ex.getMessage();
		splashActivity.handler.sendMessage(msg);
	}

	@Override
	protected void failed(String msg) {
		super.failed(msg);
		splashActivity.preferences.setToken("");
		splashActivity.goToIndex();
	}

	@Override
	protected void success(Object response) {
		loginSuccess((LoginUserResult) response);

	}
}
