/*
 * Handles the server reply to the splash screen's automatic login. A success casts the response to
 * LoginUserResult, stores the token, login result and user info through the splash activity, and
 * opens home. A failure message clears the token and opens the index page. A transport error or an
 * empty reply posts a what=2 message, which SplashHandlerCallback shows as a toast before going to
 * the index page.
 */
package com.belvaza.basebusiness.activity;

import android.os.Message;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.AppLogger;

/**
 * 自动登录时,回调接口实现
 */
class AutoLoginCallback extends TextTaskCallback {

	final SplashActivity splashActivity;

	AutoLoginCallback(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	protected void loginSuccess(LoginUserResult result) {
        AppLogger.log(104,"--------自动登录完成---------");
		// The session flag is reset first, and goToHome runs only after the token, login result
		// and user info are all written.
		SystemApplication.setSessionReady(false);
		splashActivity.preferences.setToken(result.getToken());
		splashActivity.saveLoginResult(result);
		splashActivity.preferences.setUserInfo(result);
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
		// Writing an empty string clears the stored token before the index page opens.
		splashActivity.preferences.setToken("");
		SystemApplication.initKefuHuanxin();
		splashActivity.goToIndex();
	}

	@Override
	protected void success(Object response) {
		loginSuccess((LoginUserResult) response);

	}

	@Override
	public void responseEmpty() {
		super.responseEmpty();
		Message message = new Message();
		message.what = 2;
		message.obj = "自动登录失败，请重新登录";
		splashActivity.handler.sendMessage(message);
	}
}
