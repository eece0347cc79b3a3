package com.beldatix.mobile.app;

/**
 * Registers beans by their class; the bean factory answers getBean with them.
 */
public interface BeanRegistry {

    <T> void register(Class<T> type, T bean);
}
