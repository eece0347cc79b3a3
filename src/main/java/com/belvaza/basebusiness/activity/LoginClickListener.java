/*
 * A click only hides the soft keyboard; the login request is not sent from this listener.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final LoginAndRegistActivity loginActivity;

	LoginClickListener(LoginAndRegistActivity loginActivity){
		this.loginActivity=loginActivity;
	}
	@Override
	public void onClick(View v) {
		// 隐藏软键盘
		loginActivity.hideKeyboard();
	}

}
