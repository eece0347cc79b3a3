/*
 * Switches the login screen between password login (loginMode 1) and verification-code login
 * (loginMode 2) when the mode dialog's option is chosen. Going to 1 shows the password row and
 * hides each code row. Going to 2 hides the password row and shows the code rows according to
 * sendCount, smsSentFlag and keepLoginEnabled. The given dialog is dismissed on either path, and
 * also when loginMode is neither value.
 */
package com.belvaza.basebusiness.activity;

import android.text.TextUtils;
import android.view.View;

import com.belvaza.basebusiness.dialog.LoginModeDialog;

class PopupDialogListener implements LoginModeDialog.LoginModeListener {
	final LoginAndRegistActivity loginActivity;
	final LoginModeDialog dialog;

	PopupDialogListener(LoginAndRegistActivity loginActivity, LoginModeDialog dialog){
		this.loginActivity=loginActivity;
		this.dialog=dialog;
	}
	@Override
	public void onLoginModeSelected() {
		if (loginActivity.loginMode == 2) {
			loginActivity.loginMode = 1;
			loginActivity.passwordLayout.setVisibility(View.VISIBLE);
			// Unlike PhoneInputListener, this check tests only for empty text and not for phone
			// validity.
			if (TextUtils.isEmpty(loginActivity.phoneWidget.getPhoneNumber()) || TextUtils.isEmpty(loginActivity.passwordEditText.getText().toString().trim())) {
				loginActivity.loginButton.setEnabled(false);
			} else {
				loginActivity.loginButton.setEnabled(true);
			}
			loginActivity.verificationCodeLayout.setVisibility(View.GONE);
			loginActivity.sendCodeLayout.setVisibility(View.GONE);
			loginActivity.voiceCodeLayout.setVisibility(View.GONE);
		} else if (loginActivity.loginMode == 1) {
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
				// On the switch back to code mode, a partly typed code is cleared and a complete
				// one is kept.
				if(!loginActivity.verificationCodeView.isCodeComplete()){
					loginActivity.verificationCodeView.clearAll();
				}
				if(loginActivity.keepLoginEnabled){
					loginActivity.voiceCodeLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// With no code sent yet, focus returns to the phone field and the code input is
				// hidden but keeps its space.
				loginActivity.phoneWidget.getPhoneEditText().requestFocus();
				loginActivity.verificationCodeLayout.setVisibility(View.INVISIBLE);
				loginActivity.voiceCodeLayout.setVisibility(View.GONE);
			}
			loginActivity.sendCodeLayout.setVisibility(View.VISIBLE);
			if (loginActivity.smsSentFlag == 1) {
				// 正在发送验证码
				loginActivity.sendCodeWidget.setSendEnabled(false);
			} else if (loginActivity.smsSentFlag == 2) {
				// 已经发送了验证码
				loginActivity.sendCodeWidget.setSendEnabled(true);
			}
		}
		// The dismiss runs after both branches, so the dialog closes even when loginMode is
		// neither 1 nor 2.
		dialog.dismiss();
	}
}
