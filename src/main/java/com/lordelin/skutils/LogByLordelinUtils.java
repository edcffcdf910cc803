/*
 * Thin wrappers over android.util.Log that write every level under the one shared TAG, prefixing
 * the caller's tag as "tag:message". The DEBUG flag gates all five methods together.
 */
package com.lordelin.skutils;

import android.util.Log;

public class LogByLordelinUtils {
	public static final String TAG = "[SKEyeSDKLog]";
	/**
	 * Setting this false turns every log call into a no-op.
	 */
	private static final boolean DEBUG = true;
	
	public static void logi(String tag,String str){   
	    if(DEBUG) {      
	        Log.i(TAG, tag + ":" + str);  
	    }   
	}
	
	public static void loge(String tag,String str){   
	    if(DEBUG) {      
	        Log.e(TAG, tag + ":" + str);  
	    }   
	}
	
	public static void logd(String tag,String str){   
	    if(DEBUG) {      
	        Log.d(TAG, tag + ":" + str);  
	    }   
	}
	
	public static void logv(String tag,String str){   
	    if(DEBUG) {      
	        Log.v(TAG, tag + ":" + str);  
	    }   
	}
	
	public static void logw(String tag,String str){   
	    if(DEBUG) {      
	        Log.w(TAG, tag + ":" + str);  
	    }   
	}
}
