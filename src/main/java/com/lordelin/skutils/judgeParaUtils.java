/*
 * Validation helpers that return ConstConfig.OK or a finished JSON error naming the parameter. The
 * checks run in order and the first failure wins, so a missing service_name hides any later
 * problem. service_nameIsOK and isUrl are plain boolean checks.
 */
package com.lordelin.skutils;

import android.graphics.Bitmap;

public class judgeParaUtils {

	public static String judgeApiKeyAndApiSecret(String api_key, String api_secret){
		if (api_key == null || api_key.equals("")) {
			// Closes the open prefix: the result reads ...PARAMETER_EMPTY_ERROR:<app_key>"}.
			return ConstConfig.PARAMETER_EMPTY_ERROR
					+ ConstConfig.APP_KEY + ">\"}";
		}

		if (api_secret == null || api_secret.equals("")) {
			return ConstConfig.PARAMETER_EMPTY_ERROR
					+ ConstConfig.APP_SECRET + ">\"}";
		}
		
		return ConstConfig.OK;
	}
	
	public static String judgeImageTagOfImageData(String service_name, Bitmap bitmap){
		if (service_name == null || service_name.equals("")) {
			return ConstConfig.PARAMETER_EMPTY_ERROR
					+ ConstConfig.SERVICE_NAME + ">\"}";
		}

		// Bitmap is only null-checked, so a zero-sized bitmap passes.
		if (bitmap == null) {
			return ConstConfig.PARAMETER_EMPTY_ERROR
					+ ConstConfig.BITMAP + ">\"}";
		}
		
		return ConstConfig.OK;
	}
	
	public static String judgeImageTagOfImageUrl(String service_name, String image_url){
		if (service_name == null || service_name.equals("")) {
			return ConstConfig.PARAMETER_EMPTY_ERROR
					+ ConstConfig.SERVICE_NAME + ">\"}";
		}

		if (image_url == null || image_url.equals("")) {
			return ConstConfig.PARAMETER_EMPTY_ERROR
					+ ConstConfig.IMAGE_URL + ">\"}";
		}
		
		return ConstConfig.OK;
	}
	
	public static String judgeImageTagOfYuv(String service_name, byte[] image_YUVData, int image_width, int image_height){
		if (service_name == null || service_name.equals("")) {
			return ConstConfig.PARAMETER_EMPTY_ERROR
					+ ConstConfig.SERVICE_NAME + ">\"}";
		}

		if (image_YUVData == null) {
			return ConstConfig.PARAMETER_EMPTY_ERROR + ConstConfig.IMAGE_YUVDATA + ">\"}";
		}
		
		// An empty array gets the same error as null.
		if (image_YUVData.length <= 0) {
			return ConstConfig.PARAMETER_EMPTY_ERROR + ConstConfig.IMAGE_YUVDATA + ">\"}";
		}
		
		// Only negative sizes fail, and they report ARGUMENTS_PARSE_ERROR (10006) rather than the
		// empty-parameter error; 0 passes.
		if (image_width < 0) {
			return ConstConfig.ARGUMENTS_PARSE_ERROR + ConstConfig.IMAGE_WIDTH + ">\"}";
		}
		
		if (image_height < 0) {
			return ConstConfig.ARGUMENTS_PARSE_ERROR + ConstConfig.IMAGE_HEIGHT + ">\"}";
		}
		
		return ConstConfig.OK;
	}
	
	/**
	 * Exact, case-sensitive match against the seven service names. equals is called on the
	 * argument, so null throws NullPointerException.
	 */
	public static boolean service_nameIsOK(String service_name){
		if (service_name.equals(ConstConfig.SKEyeSDK_SERVICE_NAME_OBJECT)
				|| service_name.equals(ConstConfig.SKEyeSDK_SERVICE_NAME_FRUITS)
				|| service_name.equals(ConstConfig.SKEyeSDK_SERVICE_NAME_PLANT)
				|| service_name.equals(ConstConfig.SKEyeSDK_SERVICE_NAME_INGREDIENTS)
				|| service_name.equals(ConstConfig.SKEyeSDK_SERVICE_NAME_VEHICLE)
				|| service_name.equals(ConstConfig.SKEyeSDK_SERVICE_NAME_WINE)
				|| service_name.equals(ConstConfig.SKEyeSDK_SERVICE_NAME_BEVERAGE)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
     * 判断是否是URL
     * @param url
     * @return 如果以http开头返回true，反之则返回false
     */
	public static boolean isUrl(String url){
        if(url.startsWith("http")){
            return true;
        }
        return false;
    }
}
