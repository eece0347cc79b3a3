package com.belvaza.permissions.utils;

import android.Manifest;

/**
 * Permission sets the screens ask for.
 */
public final class PermissionConstants {

    /** Needed before the splash can go on. */
    public static final String[] SPLASH_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Asked once the home screen is up, for the location service. */
    public static final String[] STARTUP_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private PermissionConstants() {
    }
}
