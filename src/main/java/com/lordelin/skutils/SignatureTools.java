/*
 * Builds a request signature from the plaintext api_key&service_name&time. The hex digest from
 * SHA256Encrypt of secret+plaintext is prefixed to that plaintext, and the result is
 * Base64-encoded.
 */
package com.lordelin.skutils;

import android.util.Base64;

public class SignatureTools {

	/**
	 * API请求时，签名的加密算法
	 */
	public static String getSignatureStr(String api_key, String api_secret,
			String service_name) {

		// signatureStr明文
		String plaintextSignatureStr = api_key + "&" + service_name + "&"
				+ TimeUtils.getTime();

		String key_signatureStr = api_secret + plaintextSignatureStr;

		// sha256加密
		SHA256Encrypt sHA256Encrypt = new SHA256Encrypt();
		String shaStr = sHA256Encrypt.bin2hex(key_signatureStr);

		// signatureStr密文
		String ciphertextSignatureStr = shaStr + plaintextSignatureStr;

		// 密文用base64编码
		String base64Str = Base64.encodeToString(
				ciphertextSignatureStr.getBytes(), Base64.DEFAULT);

		// Base64.DEFAULT inserts line breaks, so both CR and LF are stripped to keep the token on
		// one line.
		base64Str = base64Str.replace("\n", "");
		base64Str = base64Str.replace("\r", "");

		return base64Str;

	}

}
