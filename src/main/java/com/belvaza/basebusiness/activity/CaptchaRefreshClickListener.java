/*
 * A click only scrolls the login scroll view toward the login layout; no new code is requested
 * from this listener.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class CaptchaRefreshClickListener implements View.OnClickListener {
	final LoginAndRegistActivity loginActivity;

	CaptchaRefreshClickListener(LoginAndRegistActivity loginActivity){
		this.loginActivity=loginActivity;
	}
	@Override
	public void onClick(View view) {
		LoginAndRegistActivity.scrollToView(loginActivity.scrollView, loginActivity.loginScrollLayout);
	}
}
