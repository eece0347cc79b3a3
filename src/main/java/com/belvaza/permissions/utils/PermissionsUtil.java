package com.belvaza.permissions.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;

import com.belvaza.permissions.activity.PermissionActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permissions: checks, and requests through PermissionActivity, which answers the
 * callback kept here under a key.
 */
public final class PermissionsUtil {

    private static final Map<String, PermissionCallback> callbacks = new HashMap<String, PermissionCallback>();
    private static int nextKey;

    private PermissionsUtil() {
    }

    /** True when every permission is granted. */
    public static boolean hasPermission(Context context, String[] permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return hasPermission(context, permissions);
    }

    /** True when the results are non-empty and all granted. */
    public static boolean isGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Removes and returns the callback kept under the key (null when none). */
    public static synchronized PermissionCallback fetchCallback(String key) {
        return key == null ? null : callbacks.remove(key);
    }

    /** Opens the app's page in the system settings. */
    public static void gotoSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Asks for the permissions through PermissionActivity (with the settings tip on denial); the
     * callback hears the outcome.
     */
    public static void requestPermission(Activity activity, PermissionCallback callback, String[] permissions) {
        String key;
        synchronized (PermissionsUtil.class) {
            key = "permission_" + (++nextKey) + "_" + System.currentTimeMillis();
            callbacks.put(key, callback);
        }
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("permission", permissions);
        intent.putExtra("key", key);
        intent.putExtra("showTip", true);
        activity.startActivity(intent);
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, String[] permissions) {
        requestPermission(activity, callback, permissions);
    }

    /** Texts of the tip dialog. */
    public static class TipInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        public String title;
        public String content;
        public String cancel;
        public String ensure;

        public TipInfo(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }
}
