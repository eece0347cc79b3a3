/*
 * Permission callback for UploadPicBaseActivity: once the permissions are granted it opens image
 * picking through pickImage, and on denial it does nothing, so no picker appears.
 */
package com.belvaza.ui.common;

import android.support.annotation.NonNull;

import com.belvaza.permissions.utils.PermissionCallback;

class UploadPermissionCallback implements PermissionCallback {
    final UploadPicBaseActivity activity;

    UploadPermissionCallback(UploadPicBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void permissionGranted(@NonNull String[] permissions) {

        UploadPicBaseActivity.pickImage(this.activity);
    }

    @Override
    public void permissionDenied(@NonNull String[] permissions) {
    }
}
