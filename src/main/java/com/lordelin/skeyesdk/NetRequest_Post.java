/*
 * Sends the caller's body as a signed form-encoded POST to ConstConfig.API_SKEYESDK followed by
 * the service name, and returns the reply body as UTF-8 text. Both public methods go through
 * sendRequest. The HTTPS one passes a fresh TLS socket factory, and the HTTP one rewrites the
 * scheme and passes no factory. Known failures come back as ConstConfig strings instead of
 * exceptions, and any other I/O failure is thrown.
 */
package com.lordelin.skeyesdk;

import com.lordelin.skutils.ConstConfig;
import com.lordelin.skutils.SignatureTools;
import com.lordelin.skutils.judgeParaUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Posts a request body to ConstConfig.API_SKEYESDK + service name, signed with the key and
 * secret, and returns the reply's body.
 */
public class NetRequest_Post {
	/**
	 * Connect and read timeouts in milliseconds
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;

	public static String SendHttpsRequest(String api_key, String api_secret, String data, String service_name) throws IOException, KeyManagementException, NoSuchAlgorithmException {
		// The platform's own key managers, trust managers and random source
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, null, null);
		// A non-null factory makes sendRequest cast the connection to HttpsURLConnection, so this
		// path only works while API_SKEYESDK is an https address.
		return sendRequest(ConstConfig.API_SKEYESDK, sslContext.getSocketFactory(), api_key, api_secret, data, service_name);
	}

	public static String SendHttpRequest(String api_key, String api_secret, String data, String service_name) throws IOException {
		// Only a leading https: becomes http:, and the null factory tells sendRequest to skip the
		// HTTPS cast.
		return sendRequest(ConstConfig.API_SKEYESDK.replaceFirst("^https:", "http:"), null, api_key, api_secret, data, service_name);
	}

	private static String sendRequest(String api, SSLSocketFactory sslSocketFactory, String api_key, String api_secret, String data, String service_name) throws IOException {
		// A service the SDK does not know is not sent
		if (!judgeParaUtils.service_nameIsOK(service_name)) {
			return ConstConfig.API_NOT_FOUND;
		}
		// The URL is a plain concatenation, so API_SKEYESDK must end where the service name
		// begins. All settings below must come before getOutputStream, which opens the connection.
		HttpURLConnection connection = (HttpURLConnection) new URL(api + service_name).openConnection();
		if (sslSocketFactory != null) {
			((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
		}
		try {
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty(ConstConfig.APP_KEY, api_key);
			// The signature is built from the key, secret and service name only; the body is not
			// passed in.
			connection.setRequestProperty("signature", SignatureTools.getSignatureStr(api_key, api_secret, service_name));
			OutputStream os = connection.getOutputStream();
			os.write(data.getBytes("UTF-8"));
			os.close();
			int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_NOT_FOUND) {
				return ConstConfig.API_NOT_FOUND;
			}
			// The server's own JSON error comes back as well as its result
			InputStream is = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			// getErrorStream gives null when the server sent no body, and that yields an empty
			// string.
			if (is == null) {
				return "";
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = is.read(buffer)) != -1) {
				body.write(buffer, 0, length);
			}
			is.close();
			return body.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			return ConstConfig.NETWORK_REQUEST_TIMEOUT;
		} finally {
			connection.disconnect();
		}
	}

}
