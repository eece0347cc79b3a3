/*
 * Loads classes by name through Class.forName with this class's loader, and creates instances
 * through the declared no-arg constructor. Each checked reflection failure prints its stack trace
 * and is rethrown as a RuntimeException with a message.
 */
package com.dornemex.cheetah.core.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ClassUtil {
	public static final Object getClassInstance(String clazzName){
		try {
			Class<?> objClass = getClassObject(clazzName);
			Constructor<?> constructor = objClass.getDeclaredConstructor();
			// setAccessible lets a private or package-private no-arg constructor be used as well.
			if (!constructor.isAccessible()) {
				constructor.setAccessible(true);
			}
			return constructor.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new RuntimeException("Create Object error!");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new RuntimeException("class "+clazzName+" constructor must be public!");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new RuntimeException("class "+clazzName+" must have a no-argument constructor!");
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new RuntimeException("Constructor.newInstance() error!");
		}
	}

	public static final Class<?> getClassObject(String clazzName) {
		// initialize is false, so static initializers run later, at first use such as newInstance.
		return getClassObject(clazzName, false, ClassUtil.class.getClassLoader());
	}

	public static final Class<?> getClassObject(String clazzName, boolean initialize, ClassLoader loader) {
		try {
			return Class.forName(clazzName, initialize, loader);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("class not found: " + clazzName);
		}
	}
}
