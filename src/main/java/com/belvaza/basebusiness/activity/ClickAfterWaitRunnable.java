/*
 * LaunchTimerThread posts this to the UI thread after a slow login; it fires the listener with a
 * null view.
 */
package com.belvaza.basebusiness.activity;

class ClickAfterWaitRunnable implements Runnable {
	final LaunchTimerThread launchTimer;
	public ClickAfterWaitRunnable(LaunchTimerThread launchTimerThread){
		this.launchTimer = launchTimerThread;
	}
	@Override
	public void run(){
		launchTimer.listener.onClick(null);
	}

}
