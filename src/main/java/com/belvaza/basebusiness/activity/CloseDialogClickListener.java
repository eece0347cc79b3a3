/*
 * A click dismisses the splash configuration dialog without writing the settings that
 * SaveSettingsClickListener saves.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	final SplashActivity splashActivity;

	CloseDialogClickListener(SplashActivity splashActivity){
		this.splashActivity=splashActivity;
	}
	@Override
	public void onClick(View v) {

		splashActivity.configDialog.dismiss();
	}
}
