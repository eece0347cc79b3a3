/*
 * Like the refresh listener, a click only calls scrollToView on the login scroll view and layout;
 * nothing is resent from here.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class CaptchaRetryClickListener implements View.OnClickListener {
	final LoginAndRegistActivity loginActivity;

	CaptchaRetryClickListener(LoginAndRegistActivity loginActivity){
		this.loginActivity=loginActivity;
	}
	@Override
	public void onClick(View view) {
		LoginAndRegistActivity.scrollToView(loginActivity.scrollView, loginActivity.loginScrollLayout);
	}
}
