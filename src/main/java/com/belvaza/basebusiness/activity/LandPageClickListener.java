/*
 * On a click, the splash opens LandPageActivity, or SplashGuideActivity with arg_goto 1 when
 * shouldShowConfig is true, and finishes on both paths.
 */
package com.belvaza.basebusiness.activity;

import android.os.Bundle;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.LandPageActivity;
import com.belvaza.ui.activity.guide.SplashGuideActivity;

class LandPageClickListener implements View.OnClickListener{
	final SplashActivity splashActivity;

	LandPageClickListener(SplashActivity splashActivity){
		this.splashActivity = splashActivity;
	}
	@Override
	public void onClick(View v) {
			if (!splashActivity.shouldShowConfig()) {
				AppUtils.startActivity(splashActivity, LandPageActivity.class);
				splashActivity.finish();
			} else {
				// 否则进入引导页面
				Bundle bundle = new Bundle();
				// The value 1 sets this target apart from the 0 and 2 used by the login and entry
				// listeners.
				bundle.putInt("arg_goto", 1);
				AppUtils.startActivity(splashActivity, SplashGuideActivity.class, bundle);
				splashActivity.finish();
			}
	}
}
