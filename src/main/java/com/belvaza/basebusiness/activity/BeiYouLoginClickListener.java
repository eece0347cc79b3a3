package com.belvaza.basebusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvaza.ui.activity.BeiYouLoginActivity;

class BeiYouLoginClickListener implements View.OnClickListener{
	final SplashActivity splashActivity;

	BeiYouLoginClickListener(SplashActivity  splashActivity){
		this.splashActivity = splashActivity;
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		// Opens BeiYouLoginActivity with the CAS address under the "URL" key (the fixed address,
		// or the remote server of the network settings), then finishes the splash.
		intent = new Intent(splashActivity, BeiYouLoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("URL", splashActivity.preferences.buildRemoteUrl("cas/", "http://203.0.113.10:8080/cas/"));
		intent.putExtras(bundle);
		splashActivity.startActivity(intent);
		splashActivity.finish();
	}
}
