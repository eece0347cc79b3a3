/*
 * Moves focus to the phone field and puts the cursor at the given text's length plus two. For an
 * 11-character text that is offset 13, which must not go past the field's current text length.
 */
package com.belvaza.basebusiness.activity;

class FocusPhoneRunnable implements Runnable {
	final LoginAndRegistActivity loginActivity;
	final String text;

	FocusPhoneRunnable(LoginAndRegistActivity loginActivity, String text){
		this.loginActivity=loginActivity;
		this.text=text;
	}
	@Override
	public void run() {
		loginActivity.phoneWidget.getPhoneEditText().requestFocus();
		loginActivity.phoneWidget.getPhoneEditText().setFocusable(true);
		int offset = text.length() + 2;
		loginActivity.phoneWidget.getPhoneEditText().setSelection(offset);
	}
}
