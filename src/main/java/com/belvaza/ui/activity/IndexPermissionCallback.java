/*
 * Reacts to the start-up permission request. A grant calls startLotionService on IndexActivity. A
 * denial only writes a debug log, so the service is not started at all.
 */
package com.belvaza.ui.activity;

import com.belvaza.permissions.utils.PermissionCallback;
import com.belvaza.utils.AppLog;

/**
 * Start-up permissions: once granted, the location service starts.
 */
class IndexPermissionCallback implements PermissionCallback {
    final IndexActivity activity;

    IndexPermissionCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void permissionGranted(String[] permissions) {
        activity.startLotionService();
    }

    @Override
    public void permissionDenied(String[] permissions) {
        AppLog.debug("---启动权限被拒绝，不启动定位服务");
    }
}
