/*
 * Runs one real recognition with the String image overload and prints whatever the callback
 * receives.
 */
package com.lordelin.skeyesdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app's part, run by hand (README): not a test, and mvn test does not run it. Key, secret, tag
 * and image (a file path or an http URL) come from -D properties.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognitionExample {

	@Test
	public void recognize() throws Exception {
		SKEyeSDK sdk = new SKEyeSDK(RuntimeEnvironment.getApplication());
		// An unset property passes null to the SDK.
		sdk.SKEyeSDKInit(System.getProperty("key"), System.getProperty("secret"));
		// Output appears only if the callback runs before the test method ends.
		sdk.SKEyeSDK_Image(System.getProperty("tag"), System.getProperty("image"), info -> System.out.println(info));
	}
}
