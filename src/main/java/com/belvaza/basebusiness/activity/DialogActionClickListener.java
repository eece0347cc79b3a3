/*
 * Handles the action button of the login screen's confirm dialog, with the constructor's mode
 * choosing the action. Mode 1 binds the entered phone to the third-party account using the stored
 * bindToken. Mode 2 switches the screen to verification-code login and restores the send-code
 * controls. The dialog is dismissed in every mode, including unknown ones.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class DialogActionClickListener implements View.OnClickListener {
	final int mode;
	final LoginAndRegistActivity loginActivity;

	DialogActionClickListener(LoginAndRegistActivity loginActivity, int mode){
		this.loginActivity=loginActivity;
		this.mode=mode;
	}
	@Override
	public void onClick(View v) {
		if (mode == 1) {
			loginActivity.showLoading();
			String validatedPhone = loginActivity.validPhoneOrEmpty(loginActivity.phoneWidget.getPhoneNumber());
			// An invalid phone yields the empty string from validPhoneOrEmpty, and then only a
			// toast is shown.
			if (!"".equals(validatedPhone)) {
				loginActivity.loginBusiness.bindThirdPartyPhone(loginActivity.socialUser.getOpenId(), loginActivity.socialUser.getNickname(), loginActivity.socialUser.getAvatarUrl(), loginActivity.thirdPartyType, null, validatedPhone, loginActivity.bindToken);
			} else {
				// 手机号码输入错误
				loginActivity.showShortToast("请输入正确的手机号");
			}
		} else if (mode == 2) {
			// 手机号码输入完毕，判断是否可以发送验证码
			if (loginActivity.isValidPhone(loginActivity.phoneWidget.getPhoneNumber())) {
				// 手机号码有效，发送验证码按钮设置为可用
				loginActivity.sendCodeWidget.setSendEnabled(true);
			}
			loginActivity.loginMode = 2;
			loginActivity.passwordLayout.setVisibility(View.GONE);
			// 判断验证码是否已发送过
			if (loginActivity.sendCount >= 1) {
				loginActivity.verificationCodeLayout.setVisibility(View.VISIBLE);
				if (loginActivity.keepLoginEnabled) {
					loginActivity.voiceCodeLayout.setVisibility(View.VISIBLE);
				}
			} else {
				loginActivity.verificationCodeLayout.setVisibility(View.INVISIBLE);
				loginActivity.voiceCodeLayout.setVisibility(View.GONE);
			}
			loginActivity.sendCodeLayout.setVisibility(View.VISIBLE);
			// smsSentFlag 1 disables sending while a send is under way, 2 enables it again, and 0
			// leaves the state set above.
			if (loginActivity.smsSentFlag == 1) {
				// 正在发送验证码
				loginActivity.sendCodeWidget.setSendEnabled(false);
			} else if (loginActivity.smsSentFlag == 2) {
				// 已经发送了验证码
				loginActivity.sendCodeWidget.setSendEnabled(true);
			}
		}
		loginActivity.confirmDialog.dismiss();
	}
}
