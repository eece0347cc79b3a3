/*
 * Handles splash messages by their what value. Value 1 shows the text as a toast, then opens the
 * network dialog if the isTest resource is "true", and finishes the splash otherwise. Value 2
 * shows the text as a toast and goes to the index page.
 */
package com.belvaza.basebusiness.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drarara.fjykt.R;

class SplashHandlerCallback implements Handler.Callback {
	final SplashActivity splashActivity;

	SplashHandlerCallback(SplashActivity splashActivity){
		this.splashActivity = splashActivity;
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			splashActivity.showShortToast(String.valueOf(msg.obj));
			// Only the test path returns true; every other case, including unknown what values,
			// returns false.
			if (!TextUtils.isEmpty(splashActivity.getResources().getString(R.string.isTest)) && splashActivity.getResources().getString(R.string.isTest).equals("true")) {
				splashActivity.showNetworkConfigDialog();
				return true;
			} else {
				splashActivity.finish();
			}
			break;
		case 2:
			splashActivity.showShortToast(String.valueOf(msg.obj));
			splashActivity.goToIndex();
			break;
		}
		return false;
	}

}
