/*
 * Posted when LaunchTimerThread fails; it finishes the splash activity, then System.exit(0) ends
 * the whole process.
 */
package com.belvaza.basebusiness.activity;

class FinishAndExitRunnable implements Runnable {
	final LaunchTimerThread laundTimer;

	public FinishAndExitRunnable(LaunchTimerThread launchTimerThread){
		this.laundTimer = launchTimerThread;
	}

	@Override
	public void run(){
		laundTimer.activity.finish();
		System.exit(0);
	}

}
