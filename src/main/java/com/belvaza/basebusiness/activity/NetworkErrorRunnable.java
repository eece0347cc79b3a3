package com.belvaza.basebusiness.activity;

class NetworkErrorRunnable implements Runnable {
	final SplashActivity splashActivity;
	final boolean showError;

	NetworkErrorRunnable(SplashActivity splashActivity, boolean showError){
		this.splashActivity = splashActivity;
		this.showError=showError;
	}
	@Override
	public void run() {
		// true shows a toast and continues to home as the stored user; false finishes the splash
		// and ends the whole process.
		if (showError) {
			splashActivity.showShortToast("亲，您的网络开小差了");
			splashActivity.saveLoginResult(splashActivity.preferences.getUserInfo());
			splashActivity.goToHome();
		} else {
			splashActivity.finish();
			System.exit(0);
		}
	}
}
