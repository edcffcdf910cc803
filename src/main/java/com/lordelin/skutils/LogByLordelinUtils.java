package com.lordelin.skutils;

import android.util.Log;

/**
 * Wrappers over android.util.Log that file every message under the shared TAG and prefix the
 * caller's own tag to the text.
 */
public class LogByLordelinUtils {
	public static final String TAG = "[SKEyeSDKLog]";
	/**
	 * Compile-time switch; false silences all five methods.
	 */
	private static final boolean DEBUG = true;
	
	public static void logi(String TAG,String str){   
	    if(DEBUG) {      
	        // The parameter shadows the field, so the shared tag needs the class-qualified name.
	        Log.i(LogByLordelinUtils.TAG, TAG + ":" + str);  
	    }   
	}
	
	public static void loge(String TAG,String str){   
	    if(DEBUG) {      
	        Log.e(LogByLordelinUtils.TAG, TAG + ":" + str);  
	    }   
	}
	
	public static void logd(String TAG,String str){   
	    if(DEBUG) {      
	        Log.d(LogByLordelinUtils.TAG, TAG + ":" + str);  
	    }   
	}
	
	public static void logv(String TAG,String str){   
	    if(DEBUG) {      
	        Log.v(LogByLordelinUtils.TAG, TAG + ":" + str);  
	    }   
	}
	
	public static void logw(String TAG,String str){   
	    if(DEBUG) {      
	        Log.w(LogByLordelinUtils.TAG, TAG + ":" + str);  
	    }   
	}
}
