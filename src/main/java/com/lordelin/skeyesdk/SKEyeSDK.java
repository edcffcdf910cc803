package com.lordelin.skeyesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.lordelin.skutils.BitmapUtils;
import com.lordelin.skutils.ConstConfig;
import com.lordelin.skutils.LogByLordelinUtils;
import com.lordelin.skutils.judgeParaUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

/**
 * Entry point for recognition requests. Every request overload first checks key and secret, then
 * its own inputs. A failed check comes back as a JSON error string, returned or passed to the
 * callback, and no request is sent.
 */
public class SKEyeSDK { 
	/**
	 * The API key
	 */
	private String mApi_key;
	/**
	 * The API secret
	 */
	private String mApi_secret;
	/**
	 * SDK version number
	 */
	private String sdkVersion;
	/**
	 * RED rate value
	 */
	private float redRateValue = 1.0f;
	/**
	 * GREEN rate value
	 */
	private float greenRateValue = 1.0f;
	/**
	 * BLUE rate value
	 */
	private float blueRateValue = 1.0f;
	/**
	 * DEVICE SN
	 */
	private String deviceImei;
	/**
	 * DEVICE INFO can Eg: iPhone6
	 */
	private String deviceType;
	/**
	 * SYSTEM TYPE can Eg: Android4.1
	 */
	private String systemType;
	/**
	 * The format================>>><IMEI|AndroidVERSION|MODEL|SDKVERSION>
	 * Eg: :<1234|Android4.1|Huawei|Va1.0.3>*/
	private String deviceInfo;
	/**
	 *  Handle of the Activity
	 */
	private Context mContext;

	/**
	 * Constructor
	 * @param myContext
	 * Handle of the Activity
	 */
	public SKEyeSDK(Context myContext){
		// SKEyeSDKInit must run before any request. Until then key, secret and deviceInfo are
		// null.
		mContext = myContext;
	}
	
	/**
	 * SDK Initialization Parameters
	 * 
	 * @param api_Key
	 * The API user key.eg:eudhwiudhei
	 * @param api_Secret
	 * The API user secret.eg:iuee
	 */
	public void SKEyeSDKInit(String api_Key,String api_Secret){
		mApi_key = api_Key;
		mApi_secret = api_Secret;
		//sets the version number
		this.sdkVersion = ConstConfig.SKEyeSDK_VERSION;
		// obtain device information
		// -- >>>>>init the android device info<<<<<<------------------------------// 
		TelephonyManager TelephonyMgr = (TelephonyManager)this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission, and recent Android versions refuse it
		// to apps. Then it throws a SecurityException, and the placeholder id below is used.
		try {
			this.deviceImei = TelephonyMgr.getDeviceId();
		} catch (SecurityException e) {
			this.deviceImei = null;
		}
		this.systemType = Build.VERSION.RELEASE;
		this.deviceType = Build.MODEL;
	    // Empty or null fields get placeholders, so deviceInfo never carries "null" or an empty
	    // slot between separators.
	    if (this.deviceType == null || this.deviceType.equals("")){
	    	this.deviceType = "unknownDeviceType";
	    }
	    if (this.systemType == null || this.systemType.equals("")){
	    	this.systemType = "unknownSystemType";
	    }
	    if (this.deviceImei == null || this.deviceImei.equals("")){
	    	this.deviceImei = "unknownDevice";
	    }
	    // The format>>>>>>>>>>>>>>>>>>>IMEI|AndroidVERSION|MODEL|SDKVERSION>>>>>>>>>>>>
	    // eg:<1234|Android4.1|Huawei|Va1.0.3>
	    StringBuilder stringBuilder = new StringBuilder();
	    // With IMEI 1234, release 4.1 and model Huawei this builds
	    // "<1234|Android4.1|Huawei|Va1.0.3>".
	    stringBuilder.append("<");
	    stringBuilder.append(this.deviceImei);
	    stringBuilder.append("|Android");
	    stringBuilder.append(this.systemType);
	    stringBuilder.append("|");
	    stringBuilder.append(this.deviceType);
	    stringBuilder.append("|");
	    stringBuilder.append(this.sdkVersion);
	    stringBuilder.append(">");
	    this.deviceInfo = stringBuilder.toString();
		
		// Void reset to the default color rate
		redRateValue = 1.0f;
		greenRateValue = 1.0f;
		blueRateValue = 1.0f;
	}
	
	/**
	 * The SDK built-in color photos set default, go the color rate
	 * according to the rate value to adjust the color to a certain extent,
	 * can cope with the color cast photo
	 * 
	 * @param red
	 * rate of red value (blue yellow),default value is 1.0;
	 * 
	 * @param green
	 * rate of green value (red green),default value is 1.0;
	 * 
	 * @param blue
	 * rate of blue value (green violet),default value is 1.0;
	 */
	public void SKEyeSDKColorCast(float red, float green, float blue){
		// Only values different from the default are taken over
		if (red != 1.0f){
			// Passing 1.0 leaves an earlier non-default rate in place. Only SKEyeSDKInit puts a
			// rate back to 1.0.
			this.redRateValue = red;
		}
		if (green != 1.0f){
			this.greenRateValue = green;
		}
		if (blue != 1.0f){
			this.blueRateValue = blue;
		}
	}
	
	/**
	 * SDK request of image recognition interface
	 * 
	 * @param tag
	 * Choose the corresponding server tags
	 * 
	 * @param imageData
	 * The picture belongs to the Bitmap type,
	 * used for the recognition object
	 * 
	 * @return
	 * return the result of the recognition request, a JSON string
	 * 
	 * @throws JSONException 
	 * 
	 * @throws IOException 
	 */
	public String SKEyeSDK_Image(String tag, Bitmap imageData) throws IOException, JSONException, KeyManagementException, NoSuchAlgorithmException{
		// ***************judge api_secret and api_key****
		String to_func = judgeParaUtils.judgeApiKeyAndApiSecret(mApi_key, mApi_secret);
		// The helpers return the exact string "OK" on success. Any other value is already a JSON
		// error and is passed through unchanged.
		if (!to_func.equals(ConstConfig.OK)) {
			return to_func;
		}
		// *************judge the tag and image data*****
		to_func = judgeParaUtils.judgeImageTagOfImageData(tag, imageData);
		if (!to_func.equals(ConstConfig.OK)) {
			return to_func;
		}
		//judge bmp size is too small 
		if (BitmapUtils.judgeBmpIsTooSmall(imageData)) {
			// The size check runs on the caller's bitmap before any reduction, reporting 10008.
			return ConstConfig.REQUEST_IMAGE_TOO_SMALL;
		}
		// If getLessBmp returns null, encoding is skipped and the request still goes out with an
		// empty image_data.
		String serverResponse = "";
		String buildData = "";
		String base64ImageData = "";
		// Compressed image
		imageData = BitmapUtils.getLessBmp(imageData);  
		// judge whether the bmp is null
		if (imageData != null) {
			// judge the bmp size
			if (BitmapUtils.judgeBmpIsTooSmall(imageData)) {
				// This 10008-style size check runs again on the reduced bitmap. Failing it now
				// reports 10019 instead of 10008.
				return ConstConfig.NO_RECOGNITION_RESULT;
			}else
			{
				//correct the RGB of the very bmp
				// If not equal to 1, is to correct the RGB
				if (this.redRateValue != 1.0f || this.greenRateValue != 1.0f || this.blueRateValue != 1.0f) {
					imageData = BitmapUtils.changePicRGB(imageData, this.redRateValue, this.greenRateValue, this.blueRateValue);
				}
				try {
					// bmp to final base64         
					base64ImageData = BitmapUtils.bitmapToBase64(imageData);        
					
				} catch (OutOfMemoryError e) {
					return  ConstConfig.REQUEST_ENTITY_TOO_LARGE;
				}		
			}
		}
		// Set the request data format body >>>>device_info=XXXXX(format is <1234|Android4.1|Huawei|Va1.0.3>
		// ----&image_data=YYYYY
		buildData = ConstConfig.DEVICE_INFO + "=" + this.deviceInfo + "&" + ConstConfig.IMAGE_DATA + "=" + base64ImageData; 
		// SDK Response to obtain the information  
		if (ConstConfig.API_SKEYESDK.startsWith("https")) {
			serverResponse = NetRequest_Post.SendHttpsRequest(this.mApi_key, this.mApi_secret, buildData, tag);
		}else {
			serverResponse = NetRequest_Post.SendHttpRequest(this.mApi_key, this.mApi_secret, buildData, tag);
		}
		// The full server response is logged at error level.
		LogByLordelinUtils.loge("Server-Res", serverResponse);
		return serverResponse;  
	}
	
	/**
	 * SDK request of image recognition interface
	 * 
	 * @param tag
	 * Choose the corresponding server tags
	 * 
	 * @param imageData
	 * The picture belongs to the Bitmap type,
	 * used for the recognition object
	 * 
	 * @param imageCallback
	 * Callback request results of image recognition
	 * 
	 * @throws JSONException 
	 * 
	 * @throws IOException 
	 */
	public void SKEyeSDK_Image(String tag, Bitmap imageData, final ImageCallback imageCallback) throws IOException, JSONException, KeyManagementException, NoSuchAlgorithmException{
				// ***************judge api_secret and api_key****
				String to_func = judgeParaUtils.judgeApiKeyAndApiSecret(mApi_key, mApi_secret);
				if (!to_func.equals(ConstConfig.OK)) {
					// In the callback overloads every outcome, error or result, reaches
					// recognitionInfo exactly once. Exceptions from the request are still thrown
					// to the caller, not passed to the callback.
					imageCallback.recognitionInfo(to_func);
					return;
				}
				// *************judge the tag and image data*****
				to_func = judgeParaUtils.judgeImageTagOfImageData(tag, imageData);
				if (!to_func.equals(ConstConfig.OK)) {
					imageCallback.recognitionInfo(to_func);
					return;
				}
				//judge bmp size is to small 
				if (BitmapUtils.judgeBmpIsTooSmall(imageData)) {
					imageCallback.recognitionInfo(ConstConfig.REQUEST_IMAGE_TOO_SMALL);
					return;
				}
				String serverResponse = "";
				String buildData = "";
				String base64ImageData = "";
				// Compressed image
				imageData = BitmapUtils.getLessBmp(imageData);  
				// judge whether the bmp is null
				if (imageData != null) {
					// judge the bmp size
					if (BitmapUtils.judgeBmpIsTooSmall(imageData)) {
						imageCallback.recognitionInfo(ConstConfig.NO_RECOGNITION_RESULT);
						return;
					}else
					{
						//correct the RGB of  the very bmp
						if (this.redRateValue != 1.0f || this.greenRateValue != 1.0f || this.blueRateValue != 1.0f) {
							imageData = BitmapUtils.changePicRGB(imageData, this.redRateValue, this.greenRateValue, this.blueRateValue);
						}
						
						try {
							// bmp to final base64         
							base64ImageData = BitmapUtils.bitmapToBase64(imageData);        
							
						} catch (OutOfMemoryError e) {
							imageCallback.recognitionInfo(ConstConfig.REQUEST_ENTITY_TOO_LARGE);
							return;
						}		
					}
				}
				// Set the request data format body >>>>device_info=XXXXX(format is <1234|Android4.1|Huawei|Va1.0.3>
				// ----&image_data=YYYYY
				buildData = ConstConfig.DEVICE_INFO + "=" + this.deviceInfo + "&" + ConstConfig.IMAGE_DATA + "=" + base64ImageData; 
				// SDK Response to obtain the information
				if (ConstConfig.API_SKEYESDK.startsWith("https")) {
					serverResponse = NetRequest_Post.SendHttpsRequest(this.mApi_key, this.mApi_secret, buildData, tag);
				}else {
					serverResponse = NetRequest_Post.SendHttpRequest(this.mApi_key, this.mApi_secret, buildData, tag);
				}
				LogByLordelinUtils.loge("Server-Res", serverResponse);
				imageCallback.recognitionInfo(serverResponse);  
	}
	
	/**
	 * SDK request of image recognition interface
	 * 
	 * @param tag
	 * Choose the corresponding server tags
	 * 
	 * @param imageUrl
	 * The URL of the picture ,used for the recognition object
	 * 
	 * @return
	 * return the result of the recognition request, a JSON string
	 * 
	 * @throws JSONException 
	 * 
	 * @throws IOException 
	 */
	public String SKEyeSDK_Image(String tag, String imageUrl) throws IOException, JSONException, KeyManagementException, NoSuchAlgorithmException{
		// ***************judge api_secret and api_key****
		String to_func = judgeParaUtils.judgeApiKeyAndApiSecret(mApi_key, mApi_secret);
		if (!to_func.equals(ConstConfig.OK)) {
			return to_func;
		}
	 	// ***************judge the tag and image url*****//
		to_func = judgeParaUtils.judgeImageTagOfImageUrl(tag, imageUrl);
		if (!to_func.equals(ConstConfig.OK)) {
			return to_func;
		}
		String serverResponse = "";
		String buildData = "";
		String base64ImageData = "";
		// Determine whether the URL is online
		if (judgeParaUtils.isUrl(imageUrl)) {
			//Base64 encoding the UTF - 8 format URL string
			base64ImageData = Base64.encodeToString(imageUrl.getBytes(), Base64.DEFAULT);
			// Set the request data format body >>>>device_info=XXXXX(format is <1234|Android4.1|Huawei|Va1.0.3>
			// ----&image_url=YYYYY
			buildData = ConstConfig.DEVICE_INFO + "=" + this.deviceInfo + "&" + ConstConfig.IMAGE_URL + "=" + base64ImageData;
			// SDK Response to obtain the information
			if (ConstConfig.API_SKEYESDK.startsWith("https")) {
				serverResponse = NetRequest_Post.SendHttpsRequest(this.mApi_key, this.mApi_secret, buildData, tag);
			}else {
				serverResponse = NetRequest_Post.SendHttpRequest(this.mApi_key, this.mApi_secret, buildData, tag);
			}
			LogByLordelinUtils.loge("Server-Res", serverResponse);
			return serverResponse;  
		}else {
			// Anything isUrl rejects is treated as a local file path and decoded here. Only the
			// Bitmap overload does the upload.
			Bitmap imageData = null;
			try {
				// Load a local image, e.g. >>>>>>>>/sdcard/DH_TestForLocalImage/test-2154.JPG
				imageData = BitmapUtils.getDiskBitmap(imageUrl);
				// A file that cannot be decoded reports 10013. Running out of memory while loading
				// it reports 10009.
				if (imageData == null) {
					return ConstConfig.INVALID_IMAGE_URL_ERROR;
				}
			} catch (OutOfMemoryError e) {
				return  ConstConfig.REQUEST_ENTITY_TOO_LARGE;
			}
			// The Bitmap overload repeats the key and secret check and applies the size checks and
			// color correction.
			serverResponse = SKEyeSDK_Image(tag, imageData);
			LogByLordelinUtils.loge("Server-Res", serverResponse);
			return serverResponse; 
		}
	}
	
	/**
	 * SDK request of image recognition interface
	 * 
	 * @param tag
	 * Choose the corresponding server tags
	 * 
	 * @param imageUrl
	 * The URL of the picture ,used for the recognition object
	 * 
	 * @param imageCallback
	 * Callback request results of image recognition
	 * 
	 * @throws JSONException 
	 * 
	 * @throws IOException 
	 */
	public void SKEyeSDK_Image(String tag, String imageUrl, final ImageCallback imageCallback) throws IOException, JSONException, KeyManagementException, NoSuchAlgorithmException{
				// ***************judge api_secret and api_key****
				String to_func = judgeParaUtils.judgeApiKeyAndApiSecret(mApi_key, mApi_secret);
				if (!to_func.equals(ConstConfig.OK)) {
					imageCallback.recognitionInfo(to_func);
					return;
				}
	 			// ***************judge the tag and image url*****//
				to_func = judgeParaUtils.judgeImageTagOfImageUrl(tag, imageUrl);
				if (!to_func.equals(ConstConfig.OK)) {
					imageCallback.recognitionInfo(to_func);
					return;
				}
				String serverResponse = "";
				String buildData = "";
				String base64ImageData = "";
				// Determine whether the URL is online
				if (judgeParaUtils.isUrl(imageUrl)) {
					//Base64 encoding the UTF - 8 format URL string
					base64ImageData = Base64.encodeToString(imageUrl.getBytes(), Base64.DEFAULT);
					// Set the request data format body >>>>device_info=XXXXX(format is <1234|Android4.1|Huawei|Va1.0.3>
					// ----&image_url=YYYYY
					buildData = ConstConfig.DEVICE_INFO + "=" + this.deviceInfo + "&" + ConstConfig.IMAGE_URL + "=" + base64ImageData;
					// SDK Response to obtain the information
					if (ConstConfig.API_SKEYESDK.startsWith("https")) {
						serverResponse = NetRequest_Post.SendHttpsRequest(this.mApi_key, this.mApi_secret, buildData, tag);
					}else {
						serverResponse = NetRequest_Post.SendHttpRequest(this.mApi_key, this.mApi_secret, buildData, tag);
					}
					LogByLordelinUtils.loge("Server-Res", serverResponse);
					imageCallback.recognitionInfo(serverResponse);
				}else {
					Bitmap imageData = null;
					try {
						// Load a local image, e.g. >>>>>>>>/sdcard/DH_TestForLocalImage/test-2154.JPG
						imageData = BitmapUtils.getDiskBitmap(imageUrl);
						if (imageData == null) {
							imageCallback.recognitionInfo(ConstConfig.INVALID_IMAGE_URL_ERROR);
							return;
						}
					} catch (OutOfMemoryError e) {
						imageCallback.recognitionInfo(ConstConfig.REQUEST_ENTITY_TOO_LARGE);
						return;
					}
					// The synchronous Bitmap overload does the work; only its final string reaches
					// the callback.
					serverResponse = SKEyeSDK_Image(tag, imageData);
					LogByLordelinUtils.loge("Server-Res", serverResponse);
					imageCallback.recognitionInfo(serverResponse);
				}
	}
	
	/**
	 * SDK request of image recognition interface
	 * 
	 * @param tag
	 * Choose the corresponding server tags
	 * 
     *  @param imageYUVData
     *  iamge data of YUV (NV21)
     *  
     *  @param width
     *  the image width
     * 
     *  @param height
     *  the iamge height
     *  
     * @throws JSONException 
     * 
	 * @return
	 * return the result of the recognition request, a JSON string
	 * 
	 * @throws IOException 
	 */
	public String SKEyeSDK_Image(String tag, byte[] imageYUVData, int width, int height) throws IOException, JSONException, KeyManagementException, NoSuchAlgorithmException {
			// ***************judge api_secret and api_key****
			String to_func = judgeParaUtils.judgeApiKeyAndApiSecret(mApi_key, mApi_secret);
			if (!to_func.equals(ConstConfig.OK)) {
				return to_func;
			}
		
			// *************judge the tag and image data*****
			to_func = judgeParaUtils.judgeImageTagOfYuv(tag, imageYUVData,width,height);
			if (!to_func.equals(ConstConfig.OK)) {
				return to_func;
			}
			
			// defined YuvImage of onpreframe data
			YuvImage mYuv = null;
			Bitmap imageData = null;
			// NV21 holds width*height luma bytes plus half as many chroma bytes. A 640x480 frame
			// needs at least 460800 bytes.
			mYuv = new YuvImage(imageYUVData, ImageFormat.NV21, width, height, null);
		    ByteArrayOutputStream os = new ByteArrayOutputStream();
		    // The whole frame is re-encoded as JPEG at quality 70 (scale 0-100) and decoded back
		    // to a Bitmap. The Bitmap overload then does the rest.
		    mYuv.compressToJpeg(new Rect(0, 0, width, height), 70, os);
		    byte[] imageBytes = os.toByteArray();
		    imageData = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
		   
			return SKEyeSDK_Image(tag, imageData);
	}
	
	/**
	 * SDK request of image recognition interface
	 * 
	 * @param tag
	 * Choose the corresponding server tags
	 * 
     *  @param imageYUVData
     *  iamge data of YUV (NV21)
     *  
     *  @param width
     *  the image width
     * 
     *  @param height
     *  the iamge height
     *  
     * @param imageCallback
	 * Callback request results of image recognition
     *  
     * @throws JSONException 
     * 
	 * @throws IOException 
	 */
	public void SKEyeSDK_Image(String tag, byte[] imageYUVData, int width, int height, final ImageCallback imageCallback) throws IOException, JSONException, KeyManagementException, NoSuchAlgorithmException {
				// ***************judge api_secret and api_key****
				String to_func = judgeParaUtils.judgeApiKeyAndApiSecret(mApi_key, mApi_secret);
				if (!to_func.equals(ConstConfig.OK)) {
					imageCallback.recognitionInfo(to_func);
					return;
				}
			
				// *************judge the tag and image data*****
				to_func = judgeParaUtils.judgeImageTagOfYuv(tag, imageYUVData,width,height);
				if (!to_func.equals(ConstConfig.OK)) {
					imageCallback.recognitionInfo(to_func);
					return;
				}
				
				// defined YuvImage of onpreframe data
				YuvImage mYuv = null;
				Bitmap imageData = null;
				mYuv = new YuvImage(imageYUVData, ImageFormat.NV21, width, height, null);
			    ByteArrayOutputStream os = new ByteArrayOutputStream();
			    mYuv.compressToJpeg(new Rect(0, 0, width, height), 70, os);
			    byte[] imageBytes = os.toByteArray();
			    imageData = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
			   
			    // Errors from the Bitmap stage reach imageCallback through that overload.
			    SKEyeSDK_Image(tag, imageData, imageCallback);
	}
    
}
