/*
 * A String-keyed map that is itself a SerializeBean carrying the map bean id. put routes each
 * value by runtime class to a typed private putter, which checks the key and the value before
 * storing. Each Integer, Boolean or String put records that type in elementType. entrySet, keySet
 * and values expose views of the internal map.
 */
package com.dornemex.cheetah.core.util;

import com.dornemex.cheetah.core.io.InputChannel;
import com.dornemex.cheetah.core.io.OutputChannel;
import com.dornemex.cheetah.core.io.Serializable;
import com.dornemex.cheetah.core.io.SerializeBean;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class HashMap<V> extends SerializeBean {
	public static final int BEAN_ID = Serializable.SerializeType.Map.getTypeNumber();
	/**
	 * Keys are non-empty strings. Values are Integer, Boolean, non-empty String or SerializeBean
	 * instances, as enforced by put.
	 */
	private java.util.HashMap<String, Object> inMap = new java.util.HashMap<String, Object>();
	/**
	 * Starts as Object and is overwritten by each Integer, Boolean or String put; a SerializeBean
	 * put leaves it unchanged. With mixed values it reflects the last typed put.
	 */
	private Serializable.SerializeType elementType = Serializable.SerializeType.Object;
	public HashMap(){
		this.beanId = BEAN_ID;
	}

	private void putBoolean(String key, Boolean text) {
		Assert.notEmpty(key);
		Assert.notNull(text);
		this.inMap.put(key, text);
	}

	private void putInt(String key, Integer text) {
		Assert.notEmpty(key);
		Assert.notNull(text);
		this.inMap.put(key, text);
	}

	private void putObject(String key, Object obj) {
		Assert.notEmpty(key);
		Assert.notNull(obj);
		if (!(obj instanceof SerializeBean)) {
			throw new IllegalArgumentException("object must be extends SerializeBean in putObject(obj).");
		}
		this.inMap.put(key, obj);
	}

	private void putString(String key, String text) {
		Assert.notEmpty(key);
		// An empty string value throws NullPointerException through Assert.notEmpty, just as an
		// empty key does.
		Assert.notEmpty(text);
		this.inMap.put(key, text);
	}

	@Override
	public void deserialize(InputChannel channel) {

	}

	/**
	 * @return the entries in this map as a set
	 */
	public Set<Map.Entry<String, Object>> entrySet(){
		// Returns the live entry set, so removal through it changes this map and bypasses the put
		// checks.
		return this.inMap.entrySet();
	}
	/**
	 * @return the keys of this map as a set
	 */
	public Set<String> keySet(){
		return this.inMap.keySet();
	}
	/**
	 * 提供多种value类型的put()操作<br>
	 * 支持(primitive, String 和继承了SerializeBean的任意类)
	 * 
	 * @see boolean, int, String, SerializeBean
	 * @param key
	 * @param value
	 */
	public void put(String key, V value) {
		// A null value fails here with RuntimeException. A null or empty key fails later in the
		// typed putter with NullPointerException.
		Assert.notNull(value);
		Class<?> type = value.getClass();
		if (type == Integer.TYPE || type == Integer.class) {
			// Reparsing through toString yields the same int, for example 42 to "42" to 42.
			this.putInt(key, Integer.parseInt(value.toString()));
			this.elementType = Serializable.SerializeType.Integer;
		} else if (type == Boolean.TYPE || type == Boolean.class) {
			this.putBoolean(key, Boolean.valueOf(value.toString()));
			this.elementType = Serializable.SerializeType.Boolean;
		} else {
			if (type.isPrimitive()) {
				throw new IllegalArgumentException("Unsupported argument type: " + type);
			}
			if (value instanceof String) {
				this.putString(key, value.toString());
				this.elementType = Serializable.SerializeType.String;
			} else {
				// Any other class, such as Long, must extend SerializeBean, or putObject throws
				// IllegalArgumentException.
				this.putObject(key, value);
			}
		}
	}

	@Override
	public void serialize(OutputChannel channel) {
		

	}
	public int size(){
		return this.inMap.size();
	}
	/**
	 * @return a collection of the values contained in this map
	 */
	@SuppressWarnings("unchecked")
	public Collection<V> values(){
		// The cast is unchecked and the collection is a live view of the internal values.
		return (Collection<V>)this.inMap.values();
	}
}
