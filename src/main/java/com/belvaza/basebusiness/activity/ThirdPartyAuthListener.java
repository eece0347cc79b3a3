/*
 * Receives the result of a third-party authorization on the login screen. On success it stores the
 * AuthResult and starts the third-party login with the saved phone; on failure or cancel it shows
 * a toast and hides the loading view.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.social.auth.AuthCallback;
import com.belvaza.social.auth.AuthResult;

class ThirdPartyAuthListener implements AuthCallback {
	final LoginAndRegistActivity loginActivity;
	final String phone;

	ThirdPartyAuthListener(LoginAndRegistActivity loginActivity, String phone){
		this.loginActivity=loginActivity;
		this.phone=phone;
	}
	@Override
	public void onAuthSuccess(AuthResult authResult) {
		// schoolSelectMode 2 makes PhoneInputListener leave the avatar alone and sends
		// CaptchaInputListener's code 0 to the third-party login.
		loginActivity.schoolSelectMode = 2;
		loginActivity.socialUser = authResult;
		loginActivity.loginBusiness.loginByThirdParty(authResult.getOpenId(), authResult.getNickname(), authResult.getAvatarUrl(), phone);
	}

	@Override
	public void onAuthFailed(String error) {
		loginActivity.showShortToast(error);
		loginActivity.dismissLoading();
	}

	@Override
	public void onCancel() {
		loginActivity.showShortToast("取消授权登录");
		loginActivity.dismissLoading();
	}
}
