/*
 * Converts between a json-lib JSONObject and a length-prefixed UTF-8 ByteBuffer. convertTo writes
 * a 4-byte byte count and then the JSON text bytes, and flips the buffer ready for reading.
 * convertFrom reads the count from the buffer's current position and decodes that many bytes back
 * into a JSONObject.
 */
package com.dornemex.cheetah.core.util;

import com.dornemex.cheetah.core.ConvertDataException;
import com.dornemex.cheetah.core.Convertable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import net.sf.json.JSONObject;

public class JsonConvertor implements Convertable {
	public static void main(String[] args) throws Exception {
		JSONObject json = new JSONObject();
		json.put("name", "sample_user");
		json.put("age", "29");
		Convertable ddd = new JsonConvertor();
		ByteBuffer buff = (ByteBuffer) ddd.convertTo(json);
		System.out.println("1: " + buff);
		System.out.println("2: " + ddd.convertFrom(buff));
	}
	/**
	 * (new data structure byte[4])
	 * length + bytes to JSONObject;
	 */
	@Override
	public Object convertFrom(Object dest) throws ConvertDataException {
		if(dest == null){
			throw new NullPointerException("dest is required!");
		}
		if(!(dest instanceof ByteBuffer)){
			throw new IllegalArgumentException("dest must be ByteBuffer!");
		}
		ByteBuffer in = (ByteBuffer)dest;
		// Reads from the current position and advances past the message. The text {"a":1} gives a
		// count of 7 followed by 7 bytes. Fewer remaining bytes throw BufferUnderflowException.
		byte[] buff = new byte[in.getInt()];
		in.get(buff);
		return JSONObject.fromObject(new String(buff, StandardCharsets.UTF_8));
	}
	/**
	 * (new data structure byte[4])
	 * string bytes length(int - 4byte) + bytes{hello} to ByteBuffer
	 */
	@Override
	public Object convertTo(Object source) throws ConvertDataException {
		if(source == null){
			throw new NullPointerException("source is required!");
		}
		if(!(source instanceof JSONObject)){
			throw new IllegalArgumentException("source must be JSONObject!");
		}
		JSONObject jsonObj = (JSONObject)source;
		
		// The prefix counts UTF-8 bytes, not characters, so a non-ASCII character adds two to four
		// to the count.
		byte[] bytes = jsonObj.toString().getBytes(StandardCharsets.UTF_8);
		int size = bytes.length;
		if(size == 0){
			throw new IllegalArgumentException("content can't be empty: String of jsonObj is empty.");
		}
		// Four bytes for the int prefix plus the payload; flip then sets the limit to 4 + size for
		// the reader.
		ByteBuffer buff = ByteBuffer.allocate(4 + size);
		buff.putInt(size);
		buff.put(bytes);
		((Buffer) buff).flip();
		return buff;
	}
	@Override
	public Class<?> getDestType() {
		return ByteBuffer.class;
	}
	@Override
	public Class<?> getSourceType() {
		return JSONObject.class;
	}

}
