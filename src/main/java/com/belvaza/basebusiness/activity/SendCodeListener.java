/*
 * When the send-code countdown ends, marks the code as sent (smsSentFlag 2) and enables the send
 * button again only if the current phone is valid.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.basebusiness.widget.SendValidationCodeWidget;

class SendCodeListener implements SendValidationCodeWidget.CountdownFinishListener {
	final LoginAndRegistActivity loginActivity;

	SendCodeListener(LoginAndRegistActivity loginActivity){
		this.loginActivity=loginActivity;
	}
	@Override
	public void onCountdownFinished() {
		loginActivity.smsSentFlag = 2;
		if (loginActivity.isValidPhone(loginActivity.phoneWidget.getPhoneNumber())) {
			loginActivity.sendCodeWidget.setSendEnabled(true);
		}
	}
}
