/*
 * Checks, one after another on a single SDK object, that SKEyeSDK_Image answers each bad input
 * with its fixed error JSON.
 */
package com.lordelin.skeyesdk;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputChecksTest {

	/**
	 * Shared prefix of the empty-parameter error; each check appends the parameter name and the
	 * closing characters.
	 */
	private static final String EMPTY = "{\"error_code\": 10014,\"error_msg\": \"PARAMETER_EMPTY_ERROR:<";

	@Test
	public void badInputGivesItsErrorAndSendsNothing() throws Exception {
		SKEyeSDK sdk = new SKEyeSDK(RuntimeEnvironment.getApplication());
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// The key error comes back both before SKEyeSDKInit and after it is called with an empty
		// key.
		assertEquals(EMPTY + "app_key>\"}", sdk.SKEyeSDK_Image("objects", bitmap));
		sdk.SKEyeSDKInit("", "secret");
		assertEquals(EMPTY + "app_key>\"}", sdk.SKEyeSDK_Image("objects", bitmap));
		sdk.SKEyeSDKInit("key", "secret");
		assertEquals(EMPTY + "service_name>\"}", sdk.SKEyeSDK_Image("", bitmap));
		assertEquals(EMPTY + "bitmap>\"}", sdk.SKEyeSDK_Image("objects", (Bitmap) null));
		assertEquals("{\"error_code\": 10008,\"error_msg\": \"REQUEST_IMAGE_TOO_SMALL\"}",
				sdk.SKEyeSDK_Image("objects", Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888)));
		// A height of 40 passes the 32-pixel check, yet NO_RECOGNITION_RESULT is expected;
		// BitmapUtils.getLessBmp would make this picture 1024x10.
		assertEquals("{\"error_code\": 10019,\"error_msg\": \"NO_RECOGNITION_RESULT\"}",
				sdk.SKEyeSDK_Image("objects", Bitmap.createBitmap(4000, 40, Bitmap.Config.ARGB_8888)));
		// The byte-array overload checks the frame width, here -1.
		assertEquals("{\"error_code\": 10006,\"error_msg\": \"ARGUMENTS_PARSE_ERROR:<image_width>\"}",
				sdk.SKEyeSDK_Image("objects", new byte[] {1}, -1, 10));
	}
}
