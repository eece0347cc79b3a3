/*
 * Reacts to edits of the login screen's phone field. A completed valid phone starts a
 * CustomPicLoadTask thread to fetch the stored avatar. Then, in code mode (loginMode 2), the
 * send-code button is set from smsSentFlag and sendCount. In other modes the login button is
 * enabled only when the phone is valid and the trimmed password is present. Avatar changes are
 * skipped while schoolSelectMode is 2.
 */
package com.belvaza.basebusiness.activity;

import android.text.TextUtils;
import android.view.View;

import com.drarara.fjykt.R;
import com.belvaza.basebusiness.widget.EditPhoneWidget;
import com.belvaza.utils.ImageLoader;

class PhoneInputListener implements EditPhoneWidget.EditPhoneCallback {
	final LoginAndRegistActivity loginActivity;

	PhoneInputListener(LoginAndRegistActivity loginActivity){
		this.loginActivity=loginActivity;
	}

	@Override
	public void onEditingStarted() {
		// ThirdPartyAuthListener sets schoolSelectMode to 2 after a successful authorization, and
		// from then on the avatar is left unchanged here.
		if (loginActivity.schoolSelectMode != 2) {
			ImageLoader.load(loginActivity.context, "").setCircle(true).setPlaceholder(R.drawable.icon_default_mypicture).into(loginActivity.avatarView);
			// 显示默认头像,并让发送验证码按钮变灰
			loginActivity.sendCodeWidget.setSendEnabled(false);
		}
	}

	@Override
	public void onPhoneCompleted(String phone) {
		if (loginActivity.isValidPhone(phone)) {
			// 手机号码输入完毕，获取头像
			final String filName = loginActivity.formatPhone(phone);
			// The background lookup is keyed by formatPhone(phone), and an empty result starts no
			// thread.
			if (!"".equals(filName)) {
				if (loginActivity.schoolSelectMode != 2) {
					try {
						new Thread(new CustomPicLoadTask(this, filName)).start();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		} else {
			if (loginActivity.schoolSelectMode != 2) {
				ImageLoader.load(loginActivity.context, "").setCircle(true).setPlaceholder(R.drawable.icon_default_mypicture).into(loginActivity.avatarView);
			}
		}
		// 判断是否可以发送验证码，发送验证码按钮是否可用
		// 判断是否可以登录
		if (loginActivity.loginMode == 2) {
			// 判断发送验证码按钮是否可用
			if (loginActivity.isValidPhone(phone)) {
				// 手机号码有效，发送验证码按钮设置为可用
				// 判断验证码有没有发送过
				if (loginActivity.smsSentFlag == 0) {
					// 验证码没有发送过
					loginActivity.sendCodeWidget.setSendEnabled(true);
				} else if (loginActivity.smsSentFlag == 1) {
					// 验证码正在发送过程中
					loginActivity.sendCodeWidget.setSendEnabled(false);
				} else if (loginActivity.smsSentFlag == 2) {
					// 验证码已经发送
					loginActivity.sendCodeWidget.setSendEnabled(true);
				}
				// The voice-code row appears only after at least one send and when
				// keepLoginEnabled is true; this method never hides it.
				if (loginActivity.sendCount >= 1&&loginActivity.keepLoginEnabled) {
					loginActivity.voiceCodeLayout.setVisibility(View.VISIBLE);
				}
			} else if (loginActivity.sendCount < 1) {
				// 验证码从未发送过，发送验证码按钮为不可用
				loginActivity.sendCodeWidget.setSendEnabled(false);
			}
		} else {
			// 判断登录按钮是否可用
			String passwordContent = loginActivity.passwordEditText.getText().toString().trim();
			// An empty trimmed password, an invalid phone or an empty phone disables the button;
			// for example, a valid phone with password "  " stays disabled.
			if (TextUtils.isEmpty(passwordContent) || !loginActivity.isValidPhone(phone) || TextUtils.isEmpty(phone)) {
				loginActivity.loginButton.setEnabled(false);
			} else {
				loginActivity.loginButton.setEnabled(true);
			}
		}
	}

	@Override
	public void onEditingFinished() {
		LoginAndRegistActivity.scrollToView(loginActivity.scrollView, loginActivity.loginScrollLayout);

	}
}
