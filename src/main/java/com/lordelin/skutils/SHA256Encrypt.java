/*
 * Hashes a string to lowercase hex SHA-256 through an instance method that holds no state.
 */
package com.lordelin.skutils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256Encrypt {

	/**
	 * The SHA-256 of the string's UTF-8 bytes as 64 lowercase hex digits
	 */
	public String bin2hex(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(str.getBytes("UTF-8"));
			StringBuilder stringBuilder = new StringBuilder();
			for (byte b : digest) {
				// Masking gives the byte as 0..255 and %02x pads it to two digits, so byte 0x0a
				// becomes "0a" and the output stays 64 characters.
				stringBuilder.append(String.format("%02x", b & 0xff));
			}
			return stringBuilder.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			// Every Android device has SHA-256 and UTF-8
			throw new IllegalStateException(e);
		}
	}

}
