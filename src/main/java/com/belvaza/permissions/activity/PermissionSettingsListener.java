/*
 * Handles the settings button shown when neither storage nor phone is missing: it opens settings
 * and keeps PermissionActivity open, so its next onResume checks again.
 */
package com.belvaza.permissions.activity;

import android.content.DialogInterface;

import com.belvaza.permissions.utils.PermissionsUtil;

class PermissionSettingsListener implements DialogInterface.OnClickListener {
    final PermissionActivity activity;

    PermissionSettingsListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PermissionsUtil.gotoSetting(activity);
    }
}
