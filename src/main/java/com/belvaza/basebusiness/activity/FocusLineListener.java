/*
 * Sets the password field's underline from its focus. On focus the line turns black and the login
 * layout scrolls into view. When focus is lost, the line stays black only if the trimmed password
 * is not empty, and turns gray otherwise.
 */
package com.belvaza.basebusiness.activity;

import android.text.TextUtils;
import android.view.View;

import com.drarara.fjykt.R;

class FocusLineListener implements View.OnFocusChangeListener {
	final LoginAndRegistActivity loginActivity;

	FocusLineListener(LoginAndRegistActivity loginActivity){
		this.loginActivity=loginActivity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			loginActivity.passwordContainer.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_black);
			LoginAndRegistActivity.scrollToView(loginActivity.scrollView, loginActivity.loginScrollLayout);
		} else {
			// Because of trim(), a password of only spaces counts as empty and gets the gray line.
			String passwordText = loginActivity.passwordEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(passwordText)) {
				loginActivity.passwordContainer.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_black);
			} else {
				loginActivity.passwordContainer.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_gray);
			}
		}
	}
}
