/*
 * Decides where the splash screen goes on a click. A launch marked arg_from "scheme" hands its
 * SchemeParameter to the scheme client. Any other launch opens IndexActivity, or
 * SplashGuideActivity with arg_goto 2 when shouldShowConfig is true.
 */
package com.belvaza.basebusiness.activity;

import android.os.Bundle;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.schema.sdk.SchemeParameter;
import com.belvaza.scheme.SchemeHelper;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.guide.SplashGuideActivity;

class EntryClickListener implements View.OnClickListener {
	final SplashActivity splashActivity;

	EntryClickListener(SplashActivity splashActivity){
		this.splashActivity=splashActivity;
	}
	@Override
	public void onClick(View v) {
		if ("scheme".equals(splashActivity.getIntent().getStringExtra("arg_from"))) {
			// getSerializableExtra returns null when arg_scheme_data is absent, so handle may
			// receive null.
			SchemeParameter parameter = (SchemeParameter) splashActivity.getIntent().getSerializableExtra("arg_scheme_data");
			SchemeHelper.getClient().handle(parameter);
			if (SchemeHelper.getClient().isCallerKept()) {
				// the route's dialog waits on the splash; its buttons finish it
				return;
			}
		} else {
				// arg_goto 2 here, 1 in LandPageClickListener and 0 in LoginEntryClickListener
				// tell the guide page which screen follows it.
				if (!splashActivity.shouldShowConfig()) {
					AppUtils.startActivity(splashActivity, IndexActivity.class);
				} else {
					Bundle bundle = new Bundle();
					//告知引导页跳转到主页面
					bundle.putInt("arg_goto", 2);
					AppUtils.startActivity(splashActivity, SplashGuideActivity.class, bundle);
				}
		}
		// The splash finishes on every other path.
		splashActivity.finish();
	}
}
