/*
 * Builds request signatures from a timestamp in seconds and a lowercase hex MD5 of a UTF-8 string.
 */
package com.lanritix.utils;

import java.security.MessageDigest;

/**
 * 请求签名：时间戳与 md5(time=...&key=API_KEY)
 */
public class MD5Utils {
	public static final String API_KEY = "YOUR_API_KEY";

	/** 未设定时取当前时间戳（秒） */
	public static String Time(String time) {
		// A non-null argument passes through unchanged; for null, integer division drops the
		// milliseconds, e.g. 12345 ms gives "12".
		return time != null ? time : String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String getMd5Value(String value) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"))) {
				// Masking with 0xff stops negative bytes from sign-extending, and %02x pads to two
				// digits, so 0x0a becomes "0a" and the 16-byte digest yields 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Checked exceptions are rethrown unchecked, so callers need no try block.
			throw new RuntimeException(e);
		}
	}
}
