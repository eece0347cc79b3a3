/*
 * LaunchTimerThread posts this to the UI thread to fire its launch listener, passing null as the
 * view.
 */
package com.belvaza.basebusiness.activity;

class ClickAfterTimeoutRunnable implements Runnable {
	final LaunchTimerThread launchTimer;

	public ClickAfterTimeoutRunnable(LaunchTimerThread launchTimerThread){
		this.launchTimer = launchTimerThread;
	}

	@Override
	public void run(){
		launchTimer.listener.onClick(null);

	}

}
