package com.beldatix.mobile.core;

/**
 * A persistent key/value store. Putting a null string removes the key.
 */
public interface Variable {

    String getString(String key, String defaultValue);

    void putString(String key, String value);

    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);

    int getInt(String key, int defaultValue);

    void putInt(String key, int value);

    long getLong(String key, long defaultValue);

    void putLong(String key, long value);
}
