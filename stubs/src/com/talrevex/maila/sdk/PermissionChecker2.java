/*
 * Stand-in for the Maila shopping SDK's permission check: asks Android whether the app holds the
 * permission.
 */
package com.talrevex.maila.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker2 {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
