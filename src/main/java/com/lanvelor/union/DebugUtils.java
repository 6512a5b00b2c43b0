/*
 * Process-wide switch for debug logging: debug() writes to the Android log only after openDebug()
 * and before closeDebug(), and logging starts off.
 */
package com.lanvelor.union;

import android.util.Log;

public class DebugUtils {

	private static boolean debug = false;
	
	public static void openDebug(){
		debug = true;
	}
	
	public static void closeDebug(){
		debug = false;
	}
	
	public static void debug(String tag, String msg){
		if(debug){
			Log.d(tag, msg);
		}
	}
}
