/*
 * Routes the update checker's results back to SplashActivity. Five results continue launch through
 * onUpdateCheckFinished: no update, a failed check, a cancel, a skip and a finished update. An
 * exit request or a started update only finishes the activity.
 */
package com.belvaza.basebusiness.activity;

class UpdateDialogCallback implements com.belvaza.ui.activity.update.UpdateChecker.Listener {

	private final SplashActivity activity;

	public UpdateDialogCallback(SplashActivity splashActivity){
		this.activity = splashActivity;
	}

	@Override
	public void onNoUpdate(){
		activity.onUpdateCheckFinished();
	}

	@Override
	public void onCheckFailed(String reason){
		activity.onUpdateCheckFinished();
	}

	@Override
	public void onUpdateCancelled(){
		activity.onUpdateCheckFinished();
	}

	@Override
	public void onUpdateSkipped(){
		activity.onUpdateCheckFinished();
	}

	@Override
	public void onExitRequested(){
		activity.finish();
	}

	@Override
	public void onUpdateStarted(){
		activity.finish();
	}

	@Override
	public void onUpdateFinished(){
		activity.onUpdateCheckFinished();
	}
}
