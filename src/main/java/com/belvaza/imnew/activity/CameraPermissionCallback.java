package com.belvaza.imnew.activity;

import com.belvaza.permissions.utils.PermissionCallback;

/**
 * The camera permission answer: granted takes the photo; denied tells the user.
 */
class CameraPermissionCallback implements PermissionCallback {
    final WXChatActivity activity;

    CameraPermissionCallback(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void permissionGranted(String[] permissions) {
        activity.launchCamera();
    }

    @Override
    public void permissionDenied(String[] permissions) {
        activity.showToast("没有相机权限，无法拍照");
    }
}
