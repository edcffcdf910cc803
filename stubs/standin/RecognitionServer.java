package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the remote recognition service (ConstConfig.API_SKEYESDK), which can't be had here.
 * It listens on 127.0.0.1:443 with the certificate in stubs/recognition-server.p12, checks each
 * request's signature against its own key and secret, and answers from the request alone: the
 * picture's size and mean colour, or the decoded URL. It recognizes nothing.
 * By hand, from the project's root: java -cp target/test-classes standin.RecognitionServer KEY SECRET
 */
public class RecognitionServer {
	private static final char[] PASSWORD = "standin".toCharArray();
	private static final String RESULT = "{\"error_code\": 0,";
	private static final String SIGNATURE_ERROR = "{\"error_code\": 10004,\"error_msg\": \"SIGNATURE_ERROR\"}";
	private static final String IMAGE_ERROR = "{\"error_code\": 10005,\"error_msg\": \"IMAGE_DECODE_ERROR\"}";
	private static HttpsServer server;

	public static void main(String[] args) throws Exception {
		start(args[0], args[1]);
	}

	public static void start(String key, String secret) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/recognition-server.p12")) {
			keyStore.load(in, PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", exchange -> answer(exchange, key, secret));
		server.start();
	}

	public static void stop() {
		server.stop(0);
	}

	private static void answer(HttpExchange exchange, String key, String secret) throws IOException {
		String reply = reply(exchange, key, secret);
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(reply.startsWith(RESULT) ? 200 : 400, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String reply(HttpExchange exchange, String key, String secret) throws IOException {
		String service = exchange.getRequestURI().getPath().substring(1);
		if (!signatureIsValid(exchange.getRequestHeaders().getFirst("signature"), key, secret, service)) {
			return SIGNATURE_ERROR;
		}
		Map<String, String> fields = new HashMap<>();
		for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int equals = field.indexOf('=');
			fields.put(field.substring(0, equals), field.substring(equals + 1));
		}
		String reply = RESULT + "\"service_name\": " + quote(service) + ",\"device_info\": " + quote(fields.get("device_info"));
		if (fields.containsKey("image_url")) {
			return reply + ",\"image_url\": " + quote(new String(Base64.getMimeDecoder().decode(fields.get("image_url")), StandardCharsets.UTF_8)) + "}";
		}
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(fields.get("image_data"))));
		if (image == null) {
			return IMAGE_ERROR;
		}
		long[] sums = new long[3];
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int rgb = image.getRGB(x, y);
				sums[0] += (rgb >> 16) & 0xff;
				sums[1] += (rgb >> 8) & 0xff;
				sums[2] += rgb & 0xff;
			}
		}
		long pixels = (long) image.getWidth() * image.getHeight();
		return reply + ",\"width\": " + image.getWidth() + ",\"height\": " + image.getHeight() + ",\"red\": " + sums[0] / pixels
				+ ",\"green\": " + sums[1] / pixels + ",\"blue\": " + sums[2] / pixels + "}";
	}

	/**
	 * Base64 of the SHA-256 hex of secret + rest, followed by rest, where rest is key&service&time
	 */
	private static boolean signatureIsValid(String signature, String key, String secret, String service) {
		if (signature == null) {
			return false;
		}
		String decoded = new String(Base64.getMimeDecoder().decode(signature), StandardCharsets.UTF_8);
		if (decoded.length() < 64) {
			return false;
		}
		String rest = decoded.substring(64);
		try {
			String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((secret + rest).getBytes(StandardCharsets.UTF_8)));
			return decoded.startsWith(hash) && rest.matches(Pattern.quote(key + "&" + service + "&") + "\\d+");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String quote(String value) {
		return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
