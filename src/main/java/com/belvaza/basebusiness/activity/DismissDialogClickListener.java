/*
 * A click dismisses the login confirm dialog without the bind or mode switch that
 * DialogActionClickListener runs first.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final LoginAndRegistActivity loginActivity;

	DismissDialogClickListener(LoginAndRegistActivity loginActivity){
		this.loginActivity=loginActivity;
	}
	@Override
	public void onClick(View v) {
		loginActivity.confirmDialog.dismiss();
	}
}
