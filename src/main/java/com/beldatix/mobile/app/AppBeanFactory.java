/*
 * Holds at most one object per class in a concurrent map. registerBean, putBean and putObject all
 * pass to register, and getBean returns the stored object cast to the requested class, or null
 * when none is registered.
 */
package com.beldatix.mobile.app;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application's bean factory: one bean per class.
 */
public class AppBeanFactory implements BeanContainer, ObjectCache {

    private final Map<Class<?>, Object> beans = new ConcurrentHashMap<Class<?>, Object>();

    @Override
    public <T> void register(Class<T> type, T bean) {
        // ConcurrentHashMap rejects null values, so a null bean unregisters the class instead.
        if (bean == null) {
            beans.remove(type);
        } else {
            beans.put(type, bean);
        }
    }

    public <T> void registerBean(Class<T> type, T bean) {
        register(type, bean);
    }

    public <T> void putBean(Class<T> type, T bean) {
        register(type, bean);
    }

    @Override
    public <T> void putObject(Class<T> type, T object) {
        register(type, object);
    }

    public <T> T getBean(Class<T> type) {
        return type.cast(beans.get(type));
    }
}
