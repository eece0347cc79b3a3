package com.beldatix.common.utils;

import android.os.Environment;

/**
 * Paths on the shared storage.
 */
public class SdcardUtils {

    /** The shared storage root, e.g. /storage/emulated/0. */
    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
