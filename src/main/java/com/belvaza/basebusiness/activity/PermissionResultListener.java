/*
 * Receives the result of the splash permission request. A denial finishes the activity and ends
 * the process with System.exit(0). A grant calls AppUtils.onPermissionsGranted; views are built
 * only by a later onResume that finds the permissions held.
 */
package com.belvaza.basebusiness.activity;

import android.support.annotation.NonNull;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.permissions.utils.PermissionCallback;

class PermissionResultListener implements PermissionCallback {
	final SplashActivity activity;

	public PermissionResultListener(SplashActivity splashActivity){
		this.activity = splashActivity;
	}

	@Override
	public void permissionDenied(@NonNull String[] permission){
		activity.finish();
		System.exit(0);
	}

	@Override
	public void permissionGranted(@NonNull String[] permission){
		AppUtils.onPermissionsGranted(activity);
	}
}
