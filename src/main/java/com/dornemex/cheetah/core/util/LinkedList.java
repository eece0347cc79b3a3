/*
 * A list that is itself a SerializeBean carrying the list bean id. add routes each value by
 * runtime class, and each Integer, Boolean or String add records that type in elementType.
 * serialize picks a single writer from that field and writes every element the same way.
 * deserialize appends one object per field of a ListableInputChannel. setBeanId and setClazzName
 * ignore their argument, and getBeanId restores BEAN_ID when the field is 0.
 */
package com.dornemex.cheetah.core.util;

import com.dornemex.cheetah.core.io.InputChannel;
import com.dornemex.cheetah.core.io.ListableInputChannel;
import com.dornemex.cheetah.core.io.OutputChannel;
import com.dornemex.cheetah.core.io.Serializable;
import com.dornemex.cheetah.core.io.SerializeBean;

import java.util.Iterator;

public class LinkedList<T> extends SerializeBean {
	public static final int BEAN_ID = Serializable.SerializeType.List.getTypeNumber();
	private java.util.LinkedList<Object> inList = new java.util.LinkedList<Object>();
	/**
	 * serialize writes all elements with the writer for this last-recorded kind. For example,
	 * add("a") then add(5) sets Integer, and writeInt then throws NumberFormatException on "a".
	 */
	private Serializable.SerializeType elementType = Serializable.SerializeType.Object;

	public LinkedList() {
		this.beanId = BEAN_ID;
	}

	private void addBooean(boolean text) {
		this.inList.add(text);
	}

	private void addInt(int text) {
		this.inList.add(text);
	}

	private void addObject(Object obj) {
		if (!(obj instanceof SerializeBean)) {
			throw new IllegalArgumentException("obj must be extends SerializeBean in addObject(obj).");
		}
		this.inList.add(obj);
	}

	private void addString(String text) {
		this.inList.add(text);
	}

	private void writeBoolean(OutputChannel channel) {
		for (Object boolObj : this.inList) {
			channel.putBoolean(Boolean.valueOf(boolObj.toString()));
		}
	}

	private void writeInt(OutputChannel channel) {
		for (Object intObj : this.inList) {
			channel.putINT(Integer.valueOf(intObj.toString()));
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void writeObject(OutputChannel channel) {
		// The double raw cast compiles; each element is cast to SerializeBean as the loop reads
		// it, so a non-bean element throws ClassCastException.
		for (SerializeBean serializeBean : (java.util.LinkedList<SerializeBean>) (java.util.LinkedList) this.inList) {
			channel.putObject(serializeBean);
		}
	}

	private void writeString(OutputChannel channel) {
		for (Object text : this.inList) {
			channel.putUTF(text.toString());
		}
	}

	/**
	 * 提供多种value类型的add()操作<br> 支持(primitive, String 和继承了SerializeBean的任意类)
	 * 
	 * @see boolean, int, String, SerializeBean
	 * @param text
	 */
	public void add(T text) {
		// A null argument throws NullPointerException here.
		Class<?> type = text.getClass();
		if (type == Integer.TYPE || type == Integer.class) {
			this.addInt(Integer.parseInt(text.toString()));
			this.elementType = Serializable.SerializeType.Integer;
		} else if (type == Boolean.TYPE || type == Boolean.class) {
			this.addBooean(Boolean.valueOf(text.toString()));
			this.elementType = Serializable.SerializeType.Boolean;
		} else {
			if (type.isPrimitive()) {
				throw new IllegalArgumentException("Unsupported argument type: " + type);
			}
			if (text instanceof String) {
				this.addString(text.toString());
				this.elementType = Serializable.SerializeType.String;
			} else {
				// Other classes must extend SerializeBean. A bean add leaves elementType
				// unchanged, so a list holding only beans keeps Object and is written by
				// writeObject.
				this.addObject(text);
			}
		}
	}

	@Override
	public void deserialize(InputChannel channel) {
		// Throws ClassCastException if the channel is not a ListableInputChannel.
		ListableInputChannel inputChannel = (ListableInputChannel)channel;
		int fieldCount = inputChannel.getFieldCount();
		for (int i = 0; i < fieldCount; i++) {
			// Appends to any existing elements without updating elementType, so re-serializing
			// after a read uses writeObject unless an earlier add changed the type.
			this.inList.add(inputChannel.readObject());
		}
	}

	@Override
	public int getBeanId() {
		// Treats 0 as unset and fills in the list id.
		if (this.beanId == 0) {
			this.beanId = BEAN_ID;
		}
		return this.beanId;
	}
	
	@SuppressWarnings("unchecked")
	public Iterator<T> getIterator(){
		// Returns the live iterator, so remove acts on the internal list.
		return (Iterator<T>) this.inList.iterator();
	}

	@Override
	public void serialize(OutputChannel channel) {
		if (this.elementType == Serializable.SerializeType.Integer) {
			this.writeInt(channel);
		} else if (this.elementType == Serializable.SerializeType.Boolean) {
			this.writeBoolean(channel);
		} else if (this.elementType == Serializable.SerializeType.String) {
			this.writeString(channel);
		} else if (this.elementType == Serializable.SerializeType.Object) {
			this.writeObject(channel);
		} else {
			// Any other SerializeType throws a RuntimeException with no message.
			throw new RuntimeException();
		}
	}

	@Override
	public void setBeanId(int beanId) {

	}

	@Override
	public void setClazzName(String clazzName) {

	}
	public int size(){
		return this.inList.size();
	}
	/**
	 * Only for debug
	 */
	public String toString(){
		StringBuilder result = new StringBuilder(128);
		result.append("[");
		for(Object obj : inList){
			result.append(obj);
			result.append(",");
		}
		// Each element is followed by a comma, so [1,2,] is the output for 1 and 2.
		result.append("]");
		return result.toString();
	}
}
