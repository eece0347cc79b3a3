/*
 * exchangeKeys posts this to the UI thread after a successful key exchange, to start the update
 * check.
 */
package com.belvaza.basebusiness.activity;

class ShowUpdateDialogRunnable implements Runnable {
	final SplashActivity activity;

	public ShowUpdateDialogRunnable(SplashActivity splashActivity){
		this.activity = splashActivity;
	}

	@Override
	public void run(){
		activity.showUpdateDialog();
	}

}
