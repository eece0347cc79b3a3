/*
 * Handles the cancel button of PermissionActivity's tip dialog by reporting the permissions as
 * denied, which also finishes that activity.
 */
package com.belvaza.permissions.activity;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final PermissionActivity activity;

    CancelListener(PermissionActivity permissionActivity) {
        activity = permissionActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onPermissionDenied();
    }
}
