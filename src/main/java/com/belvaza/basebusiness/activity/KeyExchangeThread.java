/*
 * Runs SplashActivity.exchangeKeys off the UI thread, because that method waits on a synchronous
 * remote request.
 */
package com.belvaza.basebusiness.activity;

class KeyExchangeThread extends Thread {
	final SplashActivity activity;

	public KeyExchangeThread(SplashActivity splashActivity){
		this.activity = splashActivity;
	}

	@Override
	public void run(){
		activity.exchangeKeys();
	}

}
