/*
 * Handles the settings button shown when storage or phone permission is missing: it opens
 * settings, then finishes PermissionActivity without calling the permission callback.
 */
package com.belvaza.permissions.activity;

import android.content.DialogInterface;

import com.belvaza.permissions.utils.PermissionsUtil;

class SettingsExitListener implements DialogInterface.OnClickListener {
    final PermissionActivity activity;

    SettingsExitListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PermissionsUtil.gotoSetting(activity);
        activity.finish();
    }
}
