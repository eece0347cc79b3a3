package com.belvaza.utils;

import android.os.Environment;

/**
 * Where pictures can be stored.
 */
public class ImageUrlResolver {

    /** True when the external storage is mounted and writable. */
    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
