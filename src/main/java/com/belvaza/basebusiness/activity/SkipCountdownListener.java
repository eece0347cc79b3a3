/*
 * Pressing skip on the countdown button releases adDisplayLatch, so a LaunchTimerThread waiting
 * for the splash display continues immediately.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.splashscreen.view.CountdownButton;

class SkipCountdownListener implements CountdownButton.OnSkipListener {
	final SplashActivity activity;

	public SkipCountdownListener(SplashActivity splashActivity){
		this.activity = splashActivity;
	}

	@Override
	public void onSkip(){
		activity.adDisplayLatch.countDown();
	}
}
