/*
 * Handles the positive button of PermissionActivity's tip dialog by opening settings; the activity
 * stays open, so it checks the permissions again once resumed.
 */
package com.belvaza.permissions.activity;

import android.content.DialogInterface;

import com.belvaza.permissions.utils.PermissionsUtil;

class TipSettingsListener implements DialogInterface.OnClickListener {
    final PermissionActivity activity;

    TipSettingsListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PermissionsUtil.gotoSetting(activity);
    }
}
