package com.lordelin.skeyesdk;

/**
 * Implemented by the app to receive the result of a recognition request.
 */
public interface ImageCallback {
	/**
	 * @param info
	 * the result of the recognition request or the error, a JSON string
	 */
	void recognitionInfo(String info);
}
