/*
 * Handles the cancel button of PermissionActivity's settings dialog: it reports denial to the
 * callback and finishes the activity.
 */
package com.belvaza.permissions.activity;

import android.content.DialogInterface;

class DenyListener implements DialogInterface.OnClickListener {
    final PermissionActivity activity;

    DenyListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.onPermissionDenied();
    }
}
