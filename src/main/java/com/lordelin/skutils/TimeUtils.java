/*
 * Gives whole Unix seconds as decimal text, dropping the milliseconds.
 */
package com.lordelin.skutils;

public class TimeUtils {

	/**
	 * The current time in Unix seconds, for the signature
	 */
	public static String getTime() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

}
