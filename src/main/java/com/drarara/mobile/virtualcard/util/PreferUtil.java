/*
 * Wraps one private SharedPreferences file. Reads fall back to "" or 0 when a key is absent, and
 * saves turn null into those same defaults, so a saved null reads back like a missing key.
 */
package com.drarara.mobile.virtualcard.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The module's own preferences; absent strings read as "" and absent numbers as 0. */
public class PreferUtil {

    /**
     * Every instance opens this same file, so all of them see the same keys.
     */
    private static final String FILE = "sdk_virtual_card";

    private final SharedPreferences prefs;

    public PreferUtil(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void saveString(String key, String value) {
        // apply() writes to disk in the background, but the next read already sees the new value.
        prefs.edit().putString(key, value == null ? "" : value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void saveLong(String key, Long value) {
        prefs.edit().putLong(key, value == null ? 0L : value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
