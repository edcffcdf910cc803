/*
 * Drives SKEyeSDK end to end against RecognitionServer, started once per class with key "key" and
 * secret "secret". The server echoes what arrived (size, mean colour, device info or URL), so the
 * assertions check what the SDK actually sent. Callback overloads store their reply in called[0],
 * which is read straight after the call, so those checks need the callback to have run before the
 * call returns.
 */
package com.lordelin.skeyesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.lordelin.skutils.ConstConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.RecognitionServer;

/**
 * Each recognition job as an app runs it, against the stand-in service in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private SKEyeSDK sdk;
	/**
	 * A one-element array, because a lambda may only capture effectively final variables but can
	 * write into an array.
	 */
	private final String[] called = new String[1];

	@BeforeClass
	public static void startService() throws Exception {
		RecognitionServer.start("key", "secret");
	}

	@AfterClass
	public static void stopService() {
		RecognitionServer.stop();
	}

	@Before
	public void init() {
		sdk = new SKEyeSDK(context);
		sdk.SKEyeSDKInit("key", "secret");
	}

	private static Bitmap grey(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Opaque mid grey, 128 in every channel, so changes in size and colour are easy to see in
		// the server's means.
		bitmap.eraseColor(0xff808080);
		return bitmap;
	}

	private static void assertSize(int width, int height, String reply) throws Exception {
		JSONObject json = new JSONObject(reply);
		assertEquals(reply, 0, json.getInt("error_code"));
		assertEquals(width, json.getInt("width"));
		assertEquals(height, json.getInt("height"));
	}

	@Test
	public void initSendsDeviceInfo() throws Exception {
		assertTrue(new JSONObject(sdk.SKEyeSDK_Image("objects", grey(64, 64))).getString("device_info").startsWith("<unknownDevice|"));
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Each telephony change is followed by SKEyeSDKInit before a request checks the new device
		// info.
		shadowOf(telephony).setDeviceId("1234");
		sdk.SKEyeSDKInit("key", "secret");
		assertEquals("<1234|Android15|robolectric|Va1.0.3>",
				new JSONObject(sdk.SKEyeSDK_Image("objects", grey(64, 64))).getString("device_info"));
		// Without READ_PHONE_STATE, the device id is expected to fall back to unknownDevice.
		shadowOf(telephony).setReadPhoneStatePermission(false);
		sdk.SKEyeSDKInit("key", "secret");
		assertEquals("<unknownDevice|Android15|robolectric|Va1.0.3>",
				new JSONObject(sdk.SKEyeSDK_Image("objects", grey(64, 64))).getString("device_info"));
	}

	@Test
	public void bitmapArrivesReducedToTheMaximumSide() throws Exception {
		// 200x100 is under the 1024 limit and arrives unchanged; 2048x1024 is halved to 1024x512.
		assertSize(200, 100, sdk.SKEyeSDK_Image("fruits", grey(200, 100)));
		sdk.SKEyeSDK_Image("fruits", grey(2048, 1024), info -> called[0] = info);
		assertSize(1024, 512, called[0]);
	}

	@Test
	public void colorCastChangesTheColours() throws Exception {
		sdk.SKEyeSDKColorCast(1.5f, 1.0f, 1.0f);
		JSONObject json = new JSONObject(sdk.SKEyeSDK_Image("wine", grey(64, 64)));
		// 128 * 1.5 gives a red near 192 against 128 for the other channels. JPEG shifts the exact
		// values, so only the order is asserted.
		assertTrue(json.toString(), json.getInt("red") > json.getInt("green") && json.getInt("red") > json.getInt("blue"));
	}

	@Test
	public void onlinePictureSendsItsUrl() throws Exception {
		String url = "http://pictures.example/apple.jpg";
		assertEquals(url, new JSONObject(sdk.SKEyeSDK_Image("fruits", url)).getString("image_url"));
	}

	@Test
	public void localPictureFileIsDecodedAndSent() throws Exception {
		File file = new File(context.getCacheDir(), "picture.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			grey(120, 80).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		sdk.SKEyeSDK_Image("plant", file.getPath(), info -> called[0] = info);
		assertSize(120, 80, called[0]);
		assertEquals(ConstConfig.INVALID_IMAGE_URL_ERROR, sdk.SKEyeSDK_Image("plant", file.getPath() + ".missing"));
	}

	@Test
	public void cameraFrameArrives() throws Exception {
		// NV21 needs width*height luma bytes plus half as many chroma bytes: 3072 + 1536 = 4608.
		// Filling every byte with 128 gives neutral chroma, a plain grey frame.
		byte[] nv21 = new byte[64 * 48 * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		assertSize(64, 48, sdk.SKEyeSDK_Image("vehicle", nv21, 64, 48));
		sdk.SKEyeSDK_Image("vehicle", nv21, 64, 48, info -> called[0] = info);
		assertSize(64, 48, called[0]);
	}

	@Test
	public void requestsAreSignedForKnownServicesOnly() throws Exception {
		sdk.SKEyeSDKInit("key", "another secret");
		// A secret the server does not share makes its signature check fail with 10004.
		assertEquals(10004, new JSONObject(sdk.SKEyeSDK_Image("objects", grey(64, 64))).getInt("error_code"));
		sdk.SKEyeSDKInit("key", "secret");
		// An unknown service gives API_NOT_FOUND, whether it is refused before sending or by a
		// 404.
		assertEquals(ConstConfig.API_NOT_FOUND, sdk.SKEyeSDK_Image("animals", grey(64, 64)));
	}

	@Test
	public void replyIsLogged() throws Exception {
		String reply = sdk.SKEyeSDK_Image("beverage", grey(64, 64));
		// The SDK is expected to log the raw reply under this tag with the Server-Res: prefix.
		assertTrue(ShadowLog.getLogsForTag("[SKEyeSDKLog]").stream().anyMatch(log -> log.msg.equals("Server-Res:" + reply)));
	}
}
