package com.talrevex.maila.sdk.util;

import android.content.Context;

/**
 * Keeps the SDK's small cached values (such as the device id) as strings under a key, in a
 * private preferences file of the given name.
 */
public class FileHasher {

    public static String readString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void writeString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
