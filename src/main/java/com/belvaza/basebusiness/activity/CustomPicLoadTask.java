/*
 * Runs on a background thread started by PhoneInputListener. It looks up the stored custom picture
 * path for a phone and posts it to the login screen's handler as msg.obj.
 */
package com.belvaza.basebusiness.activity;

import android.os.Message;

import com.belvaza.basebusiness.business.UserInfoHelper;

class CustomPicLoadTask implements Runnable {
	final PhoneInputListener phoneListener;
	final String phone;

	CustomPicLoadTask(PhoneInputListener phoneListener,String phone){
		this.phoneListener=phoneListener;
		this.phone=phone;
	}
	@Override
	public void run() {
		String keepLoginUrl = null;
		keepLoginUrl = new UserInfoHelper(phoneListener.loginActivity).getLoginUserInfo(phone).getCustomPicPath();
		// 如果成功获取到数据
		if (keepLoginUrl != null) {
			Message msg = new Message();
			msg.obj = keepLoginUrl;
			// The message keeps what at 0, and nothing is posted when the path is null.
			phoneListener.loginActivity.handler.sendMessage(msg);
		}
	}
}
