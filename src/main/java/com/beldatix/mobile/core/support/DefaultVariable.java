/*
 * Stores string, boolean, int and long values under keys in a private SharedPreferences file
 * opened once in the constructor. Every put commits synchronously before returning, and a null
 * string removes its key.
 */
package com.beldatix.mobile.core.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldatix.mobile.core.Variable;

/**
 * A Variable kept in a SharedPreferences file of the given name.
 */
public class DefaultVariable implements Variable {

    private final SharedPreferences preferences;

    public DefaultVariable(Context context, String fileName) {
        // MODE_PRIVATE limits the file to this app; instances built with the same file name read
        // and write the same stored values.
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        if (value == null) {
            // Removing instead of storing null means a later getString returns the caller's
            // default value for this key.
            preferences.edit().remove(key).commit();
        } else {
            preferences.edit().putString(key, value).commit();
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }
}
