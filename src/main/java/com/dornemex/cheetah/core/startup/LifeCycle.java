/*
 * Declares start and stop operations for components with a lifecycle.
 */
package com.dornemex.cheetah.core.startup;

public interface LifeCycle {
	void start();
	void stop();
}
