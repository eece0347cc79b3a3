/*
 * Receives the outcome of a permission request, either granted or denied, together with the
 * permission array concerned.
 */
package com.belvaza.permissions.utils;

import android.support.annotation.NonNull;

/**
 * Result of a PermissionsUtil request.
 */
public interface PermissionCallback {

    void permissionGranted(@NonNull String[] permission);

    void permissionDenied(@NonNull String[] permission);
}
