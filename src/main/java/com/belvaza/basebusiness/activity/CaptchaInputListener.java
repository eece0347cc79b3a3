/*
 * Reacts to the verification-code input on the login screen. It scrolls the login layout into view
 * when editing starts or finishes. When the code is complete, it chooses which bind or third-party
 * login request to send from the activity's lastErrorCode, and for code 0 also from
 * schoolSelectMode.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.basebusiness.widget.VerificationCodeWidget;

class CaptchaInputListener implements VerificationCodeWidget.VerificationCodeCallback {
	final LoginAndRegistActivity loginActivity;

	CaptchaInputListener(LoginAndRegistActivity loginActivity){
		this.loginActivity=loginActivity;
	}

	@Override
	public void onEditingStarted() {
		LoginAndRegistActivity.scrollToView(loginActivity.scrollView, loginActivity.loginScrollLayout);
	}

	@Override
	public void onCodeCompleted(String code) {
		loginActivity.hideKeyboard();
		loginActivity.showLoading();
		// The entered code is stored as bindToken on the context before any request is sent.
		loginActivity.context.bindToken = code;
		// The third-party calls receive this checked phone, while bindPhone receives the raw
		// getPhoneNumber text.
		String validatedPhone = loginActivity.validPhoneOrEmpty(loginActivity.phoneWidget.getPhoneNumber());
		switch (loginActivity.lastErrorCode) {
			case 0:
				// With code 0, mode 1 binds the phone and mode 2 runs a third-party login with the
				// phone; any other mode sends nothing.
				if (loginActivity.schoolSelectMode == 1) {
					loginActivity.bindPhone(loginActivity.phoneWidget.getPhoneNumber(), code, null);
				} else if (loginActivity.schoolSelectMode == 2) {
					loginActivity.loginBusiness.loginThirdPartyWithPhone(loginActivity.socialUser.getOpenId(), loginActivity.socialUser.getNickname(), loginActivity.socialUser.getAvatarUrl(), loginActivity.thirdPartyType, null, validatedPhone, code);
				}
				break;
			case 1:
				loginActivity.bindPhone(loginActivity.phoneWidget.getPhoneNumber(), code, null);
				break;
			case 2:
				loginActivity.loginBusiness.loginThirdPartyWithPhone(loginActivity.socialUser.getOpenId(), loginActivity.socialUser.getNickname(), loginActivity.socialUser.getAvatarUrl(), loginActivity.thirdPartyType, null, validatedPhone, code);
				break;
			case 3:
				// Code 3 is the only case that passes a school id; with no selected school,
				// nothing is sent.
				if (loginActivity.selectedSchool != null) {
					loginActivity.loginBusiness.loginThirdPartyWithPhone(loginActivity.socialUser.getOpenId(), loginActivity.socialUser.getNickname(), loginActivity.socialUser.getAvatarUrl(), loginActivity.thirdPartyType, String.valueOf(loginActivity.selectedSchool.getId()),
							validatedPhone, code);
				}
				break;
			case 4:
				// Code 4 binds the phone to the third-party account instead of logging in; codes
				// outside 0 to 4 send nothing.
				loginActivity.loginBusiness.bindThirdPartyPhone(loginActivity.socialUser.getOpenId(), loginActivity.socialUser.getNickname(), loginActivity.socialUser.getAvatarUrl(), loginActivity.thirdPartyType, null, validatedPhone, code);
				break;
			default:
				break;
		}
	}

	@Override
	public void onEditingFinished() {
		LoginAndRegistActivity.scrollToView(loginActivity.scrollView, loginActivity.loginScrollLayout);
	}
}
