/*
 * Turns an int or a String into a ByteBuffer wrapped by the shared protocol encoder. It also
 * converts between comma-separated decimal byte strings and raw buffers, without that encoding.
 */
package com.dornemex.cheetah.core.util;

import com.dornemex.cheetah.core.Protocols;
import com.dornemex.cheetah.core.ProtocolsFactory;
import com.dornemex.infrastructure.utils.StringUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * attention: getByteBufferFrom() returns a new ByteBuffer built by protocols.encode
 */
public class ByteBufferUtil {
	/**
	 * Obtained once when the class loads and shared by every call.
	 */
	private static final Protocols protocols = ProtocolsFactory.getInstance();
	/**
	 * 
	 * @param content
	 * @return 需要读取ByteBuffer的长度及对应的值
	 */
	public static final ByteBuffer getByteBufferFrom(int content){
		// ByteBuffer writes big-endian by default, so 258 becomes the bytes 0,0,1,2. flip sets the
		// limit to 4 and the position to 0, so encode sees exactly those bytes.
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.putInt(content);
		((Buffer) buffer).flip();
		return protocols.encode(buffer);
	}
	/**
	 * 
	 * @param content
	 * @return
	 * length(content.bytes) + content's bytes(use ByteBuffer packet as return)
	 */
	public static final ByteBuffer getByteBufferFrom(String content){
		assert content != null;
		assert !content.equals("");
		// getBytes uses the platform default charset, and the asserts are checked only when
		// assertions are enabled.
		return protocols.encode(ByteBuffer.wrap(content.getBytes()));
	}

	public static void main(String[] args) {
		System.out.println("text 109: " + Byte.parseByte("109"));
		System.out.println("numb 109: " + 109);
	}
	/**
	 * 
	 * @param str
	 * @return 直接取得ByteBuffer的内容,不经过协议封装
	 */
	public static final byte[] toByteArray(String str){
		// The buffer is allocated to exactly the token count, so its backing array holds only the
		// parsed bytes.
		return toByteBuffer(str).array();
	}
	/**
	 * 
	 * @param str
	 * @return 直接取得ByteBuffer的内容,不经过协议封装
	 */
	public static final ByteBuffer toByteBuffer(String str){
		Assert.notEmpty(str);
		String[] numberArray = StringUtils.toArray(str);
		if(numberArray == null || numberArray.length == 0){
			throw new IllegalArgumentException("numberArray must be like this: 1,0,17,22...");
		}
		ByteBuffer buffer = ByteBuffer.allocate(numberArray.length);
		for(String num : numberArray){
			// Each token must lie in -128..127; a token such as 200 throws NumberFormatException.
			buffer.put(Byte.parseByte(num));
		}
		((Buffer) buffer).flip();
		return buffer;
	}
	/**
	 * 
	 * @param buffer
	 * @return 直接取ByteBuffer中的字节装换为逗号字符串数字(primitive)
	 */
	public static final String toNumberArray(ByteBuffer buffer){
		assert buffer != null;
		StringBuilder result = new StringBuilder();
		// Reads with relative get, so the position ends at the limit and the buffer is consumed.
		// For example, the bytes 1, 0 and 17 give "1,0,17".
		int remaining = buffer.remaining();
		for(int i = 0; i < remaining; i++){
			result.append(buffer.get());
			result.append(",");
		}
		// Drops the trailing comma; an empty buffer yields an empty string.
		if(result.toString().endsWith(",")){
			result.deleteCharAt(result.lastIndexOf(","));
		}
		return result.toString();
	}
}
