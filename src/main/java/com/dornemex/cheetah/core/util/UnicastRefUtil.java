/*
 * Writes and reads single values on Java object streams. marshalValue and unmarshalValue write a
 * bare value, so both sides must pass the same declared type. The WithType variants put an int tag
 * first, so the reader recovers the type from the stream. Primitives use the matching DataOutput
 * or DataInput method, Strings use UTF and other values use writeObject or readObject. The tag
 * constants tie the writer and the reader together, so changing one breaks data already written.
 */
package com.dornemex.cheetah.core.util;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class UnicastRefUtil {
	// about data_type 
	public final static int DATA_TYPE_OBJECT = 0;
	/**
	 * Each tag is written as a 4-byte int just before its value.
	 */
	public final static int DATA_TYPE_INT = 1;
	public final static int DATA_TYPE_BOOL = 2;
	public final static int DATA_TYPE_BYTE = 3;
	public final static int DATA_TYPE_CHAR = 4;
	public final static int DATA_TYPE_SHORT = 5;
	public final static int DATA_TYPE_LONG = 6;
	public final static int DATA_TYPE_FLOAT = 7;
	public final static int DATA_TYPE_DOUBLE = 8;
	// only for String
	public final static int DATA_TYPE_STRING = 9;

	/**
	 * parmType is the declared type and value is its boxed form; they must match, so Integer.TYPE
	 * with a Long value throws ClassCastException.
	 */
	protected static void marshalValue(Class<?> parmType, Object value, ObjectOutput out) throws IOException {
		if (parmType.isPrimitive()) {
			if (parmType == Integer.TYPE) {
				out.writeInt(((Integer) value).intValue());
			} else if (parmType == Boolean.TYPE) {
				out.writeBoolean(((Boolean) value).booleanValue());
			} else if (parmType == Byte.TYPE) {
				out.writeByte(((Byte) value).byteValue());
			} else if (parmType == Character.TYPE) {
				out.writeChar(((Character) value).charValue());
			} else if (parmType == Short.TYPE) {
				out.writeShort(((Short) value).shortValue());
			} else if (parmType == Long.TYPE) {
				out.writeLong(((Long) value).longValue());
			} else if (parmType == Float.TYPE) {
				out.writeFloat(((Float) value).floatValue());
			} else if (parmType == Double.TYPE) {
				out.writeDouble(((Double) value).doubleValue());
			} else {
				throw new Error("Unrecognized primitive type: " + parmType);
			}
		} else {
			// Uses UTF only when the declared type is String. A String declared as Object goes
			// through writeObject, and the reader must pass the same declared type.
			if (parmType == String.class && value instanceof String) {
				out.writeUTF(value.toString());
			} else {
				out.writeObject(value);
			}
		}
	}

	/**
	 * An int 7 declared as Integer.TYPE becomes tag 1 then 7, 8 bytes in all. A String "ab"
	 * becomes tag 9 then a 2-byte length and 2 bytes.
	 */
	public static void marshalValueWithType(Class<?> parmType, Object value, ObjectOutput out) throws IOException {
		// Each call prints its elapsed nanoseconds to standard output.
		long st = System.nanoTime();
		if (parmType.isPrimitive()) {
			// each value is preceded by its data type tag
			if (parmType == Integer.TYPE) {
				out.writeInt(DATA_TYPE_INT);
				out.writeInt(((Integer) value).intValue());
			} else if (parmType == Boolean.TYPE) {
				out.writeInt(DATA_TYPE_BOOL);
				out.writeBoolean(((Boolean) value).booleanValue());
			} else if (parmType == Byte.TYPE) {
				out.writeInt(DATA_TYPE_BYTE);
				out.writeByte(((Byte) value).byteValue());
			} else if (parmType == Character.TYPE) {
				out.writeInt(DATA_TYPE_CHAR);
				out.writeChar(((Character) value).charValue());
			} else if (parmType == Short.TYPE) {
				out.writeInt(DATA_TYPE_SHORT);
				out.writeShort(((Short) value).shortValue());
			} else if (parmType == Long.TYPE) {
				out.writeInt(DATA_TYPE_LONG);
				out.writeLong(((Long) value).longValue());
			} else if (parmType == Float.TYPE) {
				out.writeInt(DATA_TYPE_FLOAT);
				out.writeFloat(((Float) value).floatValue());
			} else if (parmType == Double.TYPE) {
				out.writeInt(DATA_TYPE_DOUBLE);
				out.writeDouble(((Double) value).doubleValue());
			} else {
				throw new Error("Unrecognized primitive type: " + parmType);
			}
		} else {
			// Tests the value rather than parmType, so a String under any non-primitive declared
			// type gets the string tag. writeUTF throws UTFDataFormatException above 65535 encoded
			// bytes.
			if (value instanceof String) {
				out.writeInt(DATA_TYPE_STRING);
				out.writeUTF(value.toString());
			} else {
				// Checks the declared type, not the value's class, so the declared parameter type
				// itself must be Externalizable.
				if (!Externalizable.class.isAssignableFrom(parmType)) {
					throw new IllegalArgumentException(
							"parameter object must be extends from Externalizable in input of method!");
				}
				out.writeInt(DATA_TYPE_OBJECT);
				out.writeObject(value);
			}
		}
		System.out.println(
				"--- marshalValue() total: " + (System.nanoTime() - st) + " nanos ---");
	}

	/**
	 * Reads in the same layout marshalValue wrote for this declared type and returns the value
	 * boxed.
	 */
	protected static Object unmarshalValue(Class<?> parmType, ObjectInput in) throws IOException, ClassNotFoundException {
		Object result = null;
		if (parmType.isPrimitive()) {
			if (parmType == Integer.TYPE) {
				result = Integer.valueOf(in.readInt());
			} else if (parmType == Boolean.TYPE) {
				result = Boolean.valueOf(in.readBoolean());
			} else if (parmType == Byte.TYPE) {
				result = Byte.valueOf(in.readByte());
			} else if (parmType == Character.TYPE) {
				result = Character.valueOf(in.readChar());
			} else if (parmType == Short.TYPE) {
				result = Short.valueOf(in.readShort());
			} else if (parmType == Long.TYPE) {
				result = Long.valueOf(in.readLong());
			} else if (parmType == Float.TYPE) {
				result = Float.valueOf(in.readFloat());
			} else if (parmType == Double.TYPE) {
				result = Double.valueOf(in.readDouble());
			} else {
				throw new Error("Unrecognized primitive type: " + parmType);
			}
		} else {
			// Values written with String.class as the declared type must be read back with
			// String.class.
			if (parmType == String.class) {
				result = in.readUTF();
			} else {
				result = in.readObject();
			}
		}
		return result;
	}
	// reads a value written by marshalValueWithType, selected by its data type tag
	public static Object unmarshalValueWithType(int dataType, ObjectInput in) throws IOException, ClassNotFoundException {
		Object result = null;
		if (dataType == DATA_TYPE_INT) {
			result = Integer.valueOf(in.readInt());
		} else if (dataType == DATA_TYPE_BOOL) {
			result = Boolean.valueOf(in.readBoolean());
		} else if (dataType == DATA_TYPE_BYTE) {
			result = Byte.valueOf(in.readByte());
		} else if (dataType == DATA_TYPE_CHAR) {
			result = Character.valueOf(in.readChar());
		} else if (dataType == DATA_TYPE_SHORT) {
			result = Short.valueOf(in.readShort());
		} else if (dataType == DATA_TYPE_LONG) {
			result = Long.valueOf(in.readLong());
		} else if (dataType == DATA_TYPE_FLOAT) {
			result = Float.valueOf(in.readFloat());
		} else if (dataType == DATA_TYPE_DOUBLE) {
			result = Double.valueOf(in.readDouble());
		} else if (dataType == DATA_TYPE_STRING) {
			result = in.readUTF();
		} else if (dataType == DATA_TYPE_OBJECT) {
			// readObject can throw ClassNotFoundException when the class is not on the reader's
			// classpath.
			result = in.readObject();
		} else {
			// An unknown tag throws Error rather than IOException, so callers that catch only
			// IOException do not catch it.
			throw new Error("Unrecognized primitive type: " + dataType);
		}
		return result;
	}
}
