/*
 * Calls dismissLoading on the login screen when run, so hiding the loading view can be posted for
 * later.
 */
package com.belvaza.basebusiness.activity;

class LoginActivityRunnable implements Runnable {
	final LoginAndRegistActivity loginActivity;

	LoginActivityRunnable(LoginAndRegistActivity loginActivity){
		this.loginActivity=loginActivity;
	}
	@Override
	public void run() {
		loginActivity.dismissLoading();
	}
}
