/*
 * Holds the constants shared across the package: request codes for picking, taking and cropping
 * photos, the service names accepted by judgeParaUtils.service_nameIsOK, parameter key names, and
 * canned JSON error bodies. The validators return these strings in place of throwing, so a caller
 * compares the result with OK and otherwise passes the JSON on as the error.
 */
package com.lordelin.skutils;

public class ConstConfig {
	
	/**
	 * 选取照片和拍摄的请求码
	 */
	public static final int PHOTO_REQUEST_LOCALGALLERY = 1;
	public static final int PHOTO_REQUEST_SYSTEMCAREMA = 2;
	public static final int PHOTO_REQUEST_CUT = 3;
	
	//Demo中服务的名字
	public static final String SKEyeSDK_SERVICE_NAME_OBJECT = "objects";
	/**
	 * Exact lowercase values: service_nameIsOK compares with equals, so case must match.
	 */
	public static final String SKEyeSDK_SERVICE_NAME_FRUITS = "fruits";
	public static final String SKEyeSDK_SERVICE_NAME_INGREDIENTS = "ingredients";
	public static final String SKEyeSDK_SERVICE_NAME_VEHICLE = "vehicle";
	public static final String SKEyeSDK_SERVICE_NAME_WINE = "wine";
	public static final String SKEyeSDK_SERVICE_NAME_PLANT = "plant";
	public static final String SKEyeSDK_SERVICE_NAME_BEVERAGE = "beverage";
	
	/**
	 * 选择服务
	 */
	public static final String SKEyeSDK_SERVICE_NAME = "SKEyeSDK_SERVICE_NAME";
	
	/**
	 * API接口
	 */
	public static final String API_SKEYESDK = "https://api.vision-service.example/";

	/**
	 * These key names are what the validators put between "<" and ">" in error messages, so
	 * renaming one changes the text callers see.
	 */
	public static final String APP_KEY = "app_key";
	public static final String APP_SECRET = "api_secret";
	public static final String SERVICE_NAME = "service_name";
	public static final String BITMAP = "bitmap";
	public static final String IMAGE_DATA = "image_data";
	public static final String IMAGE_URL = "image_url";
	public static final String IMAGE_YUVDATA = "image_YUVData";
	public static final String IMAGE_WIDTH = "image_width";
	public static final String IMAGE_HEIGHT = "image_height";
	public static final String DEVICE_INFO = "device_info";
	
	/**
	 * Success sentinel from every judgeParaUtils string check. ARGUMENTS_PARSE_ERROR and
	 * PARAMETER_EMPTY_ERROR above are deliberately left unclosed after "<". Callers must append a
	 * key name plus ">\"}" to make valid JSON, for example PARAMETER_EMPTY_ERROR + "app_key" +
	 * ">\"}" gives {"error_code": 10014,"error_msg": "PARAMETER_EMPTY_ERROR:<app_key>"}.
	 */
	public static final String OK = "OK";
	
	/**
	 * SDK版本
	 */
	public static final String SKEyeSDK_VERSION = "Va1.0.3";

	/**
	 * API_NOT_FOUND
	 */
	public static final String API_NOT_FOUND = "{\"error_code\": 10020,\"error_msg\": \"API_NOT_FOUND\"}";

	/**
	 * NETWORK_REQUEST_TIMEOUT
	 */
	public static final String NETWORK_REQUEST_TIMEOUT = "{\"error_code\": 10002,\"error_msg\": \"NETWORK_REQUEST_TIMEOUT\"}";
	
	/**
	 * ARGUMENTS_PARSE_ERROR
	 */
	public static final String ARGUMENTS_PARSE_ERROR = "{\"error_code\": 10006,\"error_msg\": \"ARGUMENTS_PARSE_ERROR:<";
	
	/**
	 * REQUEST_IMAGE_TOO_SMALL
	 */
	public static final String REQUEST_IMAGE_TOO_SMALL = "{\"error_code\": 10008,\"error_msg\": \"REQUEST_IMAGE_TOO_SMALL\"}";

	/**
	 * REQUEST_ENTITY_TOO_LARGE
	 */
	public static final String REQUEST_ENTITY_TOO_LARGE = "{\"error_code\": 10009,\"error_msg\": \"REQUEST_ENTITY_TOO_LARGE\"}";

	/**
	 * INVALID_IMAGE_URL_ERROR
	 */
	public static final String INVALID_IMAGE_URL_ERROR = "{\"error_code\": 10013,\"error_msg\": \"INVALID_IMAGE_URL_ERROR\"}";
	
	/**
	 * PARAMETER_EMPTY_ERROR
	 */
	public static final String PARAMETER_EMPTY_ERROR = "{\"error_code\": 10014,\"error_msg\": \"PARAMETER_EMPTY_ERROR:<";
	
	/**
	 * NO_RECOGNITION_RESULT
	 */
	public static final String NO_RECOGNITION_RESULT = "{\"error_code\": 10019,\"error_msg\": \"NO_RECOGNITION_RESULT\"}";
	
}
