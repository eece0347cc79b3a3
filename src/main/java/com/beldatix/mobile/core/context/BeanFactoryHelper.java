/*
 * Gives static access to one AppBeanFactory created when the class loads, through two equivalent
 * getters, and to a shared instance whose getBean delegates to that same factory.
 */
package com.beldatix.mobile.core.context;

import com.beldatix.mobile.app.AppBeanFactory;

/**
 * Holds the application's one bean factory.
 */
public class BeanFactoryHelper {

    private static final AppBeanFactory factory = new AppBeanFactory();
    private static final BeanFactoryHelper instance = new BeanFactoryHelper();

    public static AppBeanFactory getFactory() {
        return factory;
    }

    public static AppBeanFactory getBeanFactory() {
        return factory;
    }

    public static BeanFactoryHelper getInstance() {
        return instance;
    }

    public <T> T getBean(Class<T> type) {
        return factory.getBean(type);
    }
}
