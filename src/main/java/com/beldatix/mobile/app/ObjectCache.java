package com.beldatix.mobile.app;

/**
 * Keeps one object per class for the running app (the bean factory is one).
 */
public interface ObjectCache {

    <T> void putObject(Class<T> type, T object);
}
