package com.beldatix.mobile.app;

/**
 * The container the application hands to its initialize hook.
 */
public interface BeanContainer extends BeanRegistry {
}
