/*
 * Opens the bind dialog with passwordLoginLabel when loginMode is 2 and with phoneLoginLabel when
 * it is 1; any other mode opens nothing.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class ValidateModeClickListener implements View.OnClickListener {
	final LoginAndRegistActivity loginActivity;

	ValidateModeClickListener(LoginAndRegistActivity loginActivity){
		this.loginActivity=loginActivity;
	}
	@Override
	public void onClick(View v) {
		if (loginActivity.loginMode == 2) {
			loginActivity.showBindDialog(LoginAndRegistActivity.passwordLoginLabel);
		} else if (loginActivity.loginMode == 1) {
			loginActivity.showBindDialog(LoginAndRegistActivity.phoneLoginLabel);
		}
	}
}
