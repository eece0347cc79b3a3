/*
 * Moves focus to the password field of LoginAndRegistActivity, then opens the soft keyboard.
 */
package com.belvaza.basebusiness.activity;

class LoginFocusRunnable implements Runnable {

	final LoginAndRegistActivity loginActivity;

	public LoginFocusRunnable(LoginAndRegistActivity loginAndRegistActivity){
		this.loginActivity = loginAndRegistActivity;
	}

	@Override
	public void run(){
		loginActivity.passwordEditText.requestFocus();
		loginActivity.showSoftKeyboard();
	}

}
