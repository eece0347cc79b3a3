/*
 * Static helpers for shaping request data. They make random 8-letter tokens and SHA-1/MD5 hex
 * digests, do AES encryption and decryption with Base64 text, compress with GZIP into Base64, and
 * flatten a map in sorted key order. The methods share no state. cacheName is the store name
 * DeviceIdentifier hands to FileHasher.
 */
package com.talrevex.maila.sdk.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class PayloadCodec {

	/**
	 * Public and mutable, so any caller that reassigns it changes where DeviceIdentifier reads and
	 * writes its id.
	 */
	public static String cacheName = "SDKCache";
	public static String dataHex = "9b47ce17ebfcdee6b2244cd031027f405a2a898083d0553bb3b55ba09e43460ac1f4a48a19355d5f827b57e7423ce49f2c96a944d317b66d229264a91d666b233409865d8d7836c1b8268f5105557703edce33ca3415f5639d79448f739c18b9e3908d120082a8e833af3e10b6f69924f51bed95509ef1ba72825cd8254f72cf";
	/**
	 * 随机生成8位的字符串
	 */
	public static String randomString() {

		char[] chars = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
				'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u',
				'v', 'w', 'x', 'y', 'z' };
		int length = 8;
		StringBuffer sb = new StringBuffer("");
		Random random = new Random();
		while (sb.length() < length) {
			// nextInt(26) yields 0–25, so the range check always passes and the loop appends
			// exactly eight letters.
			int index = Math.abs(random.nextInt(26));
			if (index >= 0 && index < chars.length) {
				sb.append(chars[index]);
			}
		}
		return sb.toString();
	}

	/** 补充 SHA1 摘要算法 */
	public static String sha1(String strText) {
		StringBuffer sha1_StringBuffer = null;
		try {
			MessageDigest shaHash = MessageDigest.getInstance("SHA-1");
			shaHash.update(strText.getBytes());
			byte[] messageDigest = shaHash.digest();
			sha1_StringBuffer = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
				if (shaHex.length() < 2) {
					sha1_StringBuffer.append(0);
				}
				sha1_StringBuffer.append(shaHex);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}catch(Exception e){
		}
		if (sha1_StringBuffer == null)
			return "";
		return sha1_StringBuffer.toString();
	}

	/**
	 * The UTF-8 key bytes are the raw AES key, so the key must be 16, 24 or 32 bytes or init
	 * throws InvalidKeyException. The "AES" transformation uses the provider's default mode and
	 * padding, which matches encrypt.
	 */
	public static String decrypt(String value, String key)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		byte[] raw = key.getBytes("utf-8");
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] original = cipher.doFinal(Base64.decode(value,Base64.DEFAULT));
		String originalString = new String(original, "utf-8");
		return originalString;
	}

	/**
	 * The TreeMap orders keys naturally, then non-empty values are concatenated with no separator.
	 * For example, {b:"2", a:"1", c:""} gives "12".
	 */
	public static String joinValues(Map<String, String> params) {
		Map<String, String> treeMap = new TreeMap<String, String>(params);
		StringBuilder sb = new StringBuilder();
		for (Entry<String, String> entry : treeMap.entrySet()) {
			String value = entry.getValue();
			if (value != null && value.length() != 0) {
				sb.append(value);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns null for null input or on any exception.
	 */
	public static String gzipBase64(byte[] data) {
		String result = null;
		if (data != null) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				GZIPOutputStream gzip = new GZIPOutputStream(baos);
				gzip.write(data);
				// The stream must be closed before reading the buffer so the GZIP trailer is
				// written.
				gzip.close();
				// Base64.DEFAULT inserts line breaks into longer output and ends it with a
				// newline.
				result = Base64.encodeToString(baos.toByteArray(),Base64.DEFAULT);
			} catch (IOException e) {
				e.printStackTrace();
			}catch(Exception e){
			}
		}
		return result;
	}

	/** 补充 MD5 摘要算法 */
	public static String md5(String strText) {
		String digStr = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bDigest = md.digest(strText.getBytes());
			StringBuffer sb = new StringBuffer();
			for (byte b : bDigest) {
				int val = b & 0xff;
				if (val < 0x10)
					sb.append(0);
				sb.append(Integer.toHexString(val));
			}
			digStr = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return digStr;
	}

	/**
	 * Applies the same key-length rule as decrypt, and its Base64 output carries line breaks that
	 * decrypt's Base64.DEFAULT decoding accepts.
	 */
	public static String encrypt(String value, String key)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		byte[] raw = key.getBytes("utf-8");
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] bytes = cipher.doFinal(value.getBytes("utf-8"));
		return Base64.encodeToString(bytes,Base64.DEFAULT);
	}

	/**
	 * Emits key=value pairs in sorted key order, joined by "&", with no URL encoding; null values
	 * appear as "null". For example, {b:"2", a:"1"} gives "a=1&b=2".
	 */
	public static String toQueryString(Map<String, String> params) {
		Map<String, String> treeMap = new TreeMap<String, String>(params);
		StringBuilder builder = new StringBuilder();
		boolean isFirst = true;
		for (Entry<String, String> entry : treeMap.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			if (isFirst) {
				isFirst = false;
				builder.append(key + "=" + value);
			} else {
				builder.append("&" + key + "=" + value);
			}
		}
		return builder.toString();
	}

	/**
	 * Compiles the pattern on every call and requires the whole fragment to match, not just a
	 * substring.
	 */
	public static boolean matches(String fragment, String pattern) {
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(fragment);
		return m.matches();
	}

}
