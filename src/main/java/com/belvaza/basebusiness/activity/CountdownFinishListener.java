/*
 * Runs when the countdown for the operator splash photo ends. Until LaunchTimerThread sets
 * loginFinished, the button switches to its final text; adDisplayLatch is released in both cases.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.splashscreen.view.CountdownButton;
import com.belvaza.utils.AppLog;

class CountdownFinishListener implements CountdownButton.OnFinishListener {

	private final SplashActivity activity;

	public CountdownFinishListener(SplashActivity splashActivity){
		this.activity = splashActivity;
	}

	@Override
	public void onFinish(){
		AppLog.info("运营启动图显示时间结束");
		if (activity.loginFinished) {
			AppLog.info("登录已结束");
		} else {
			activity.countdownButton.showFinalText("马上");
			AppLog.info("登录未结束");
		}
		activity.adDisplayLatch.countDown();
	}

}
