package com.belvaza.basebusiness.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Password field watcher: the login button is enabled only with a non-empty password and a valid
 * phone, the same rule PhoneInputListener applies when the phone changes.
 */
class PasswordTextWatcher implements TextWatcher {
	final LoginAndRegistActivity loginActivity;

	PasswordTextWatcher(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String password = s.toString().trim();
		String phone = loginActivity.phoneWidget.getPhoneNumber();
		loginActivity.loginButton.setEnabled(!TextUtils.isEmpty(password) && loginActivity.isValidPhone(phone));
	}
}
