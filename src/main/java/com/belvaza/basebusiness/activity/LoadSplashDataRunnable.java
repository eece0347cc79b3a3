/*
 * initViews posts this with a 250 ms delay to start loading splash data and keys.
 */
package com.belvaza.basebusiness.activity;

class LoadSplashDataRunnable implements Runnable {
	final SplashActivity activity;

	public LoadSplashDataRunnable(SplashActivity splashActivity){
		this.activity = splashActivity;
	}

	@Override
	public void run(){
		activity.loadSplashData();
	}

}
