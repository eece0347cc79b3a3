package com.dornemex.cheetah.core.util;

public abstract class Assert {
	/**
	 * Objcet's value can't be empty
	 * exception: java.lang.NullPointerException
	 * @param obj, this obj can't be null, must have value
	 */
	static public void notEmpty(String obj) {
		if (obj == null || obj.equals("")) {
			throw new NullPointerException();
		}
	}
	/**
	 * obj can't be null
	 * exception: java.lang.RuntimeException(object is required!) {
	 * @param obj, this obj can't be null, must have value
	 */
	static public void notNull(Object obj){
		if(obj == null)
			throw new RuntimeException("object is required!");
	}
}
