/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits, or "" if hashing
 * fails.
 */
package com.ixvevio.ws.tools;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5 {
	/** 32 位小写 MD5（UTF-8 字节） */
	public static String lowMD5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			// %032x restores the leading zeros that BigInteger drops, so a digest starting with
			// 0x0a still gives 32 characters.
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			return "";
		}
	}
}
