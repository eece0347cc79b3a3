/*
 * On a click, the splash opens LoginAndRegistActivity, or SplashGuideActivity with arg_goto 0 when
 * shouldShowConfig is true, and finishes on both paths.
 */
package com.belvaza.basebusiness.activity;

import android.os.Bundle;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.guide.SplashGuideActivity;

class LoginEntryClickListener implements View.OnClickListener {
	final SplashActivity splashActivity;

	LoginEntryClickListener(SplashActivity splashActivity){
		this.splashActivity = splashActivity;
	}
	@Override
	public void onClick(View v) {
			// The check and finish steps match LandPageClickListener; only the target and the
			// arg_goto value differ.
			if (!splashActivity.shouldShowConfig()) {
				AppUtils.startActivity(splashActivity, LoginAndRegistActivity.class);
				splashActivity.finish();
			} else {
				Bundle bundle = new Bundle();
				//告知引导页跳转到登录页面
				bundle.putInt("arg_goto", 0);
				AppUtils.startActivity(splashActivity, SplashGuideActivity.class, bundle);
				splashActivity.finish();
			}
	}
}
