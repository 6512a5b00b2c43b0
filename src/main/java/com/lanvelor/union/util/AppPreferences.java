/*
 * Stores two app-wide settings, an integer app type and a debug flag, in the SharedPreferences
 * file named by fileName. Getters read the stored value or fall back to a default, and setters
 * write through an editor and report whether the write finished without an exception.
 */
package com.lanvelor.union.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	private static final int MODE = Context.MODE_APPEND;
	private static final String fileName = "app";
	
	/**
	 * Returns 0 when no type has been stored under the "app" key.
	 */
	public static int getAppType(Context context) {
		return readPreferences(context).getInt("app", 0);
	}
	
	/**
	 * Returns false only if an exception is thrown while editing or committing; the boolean that
	 * commit returns is not checked.
	 */
	public static boolean setAppType(Context context, int type) {
		boolean result = false;
		try {
			SharedPreferences.Editor editor = editPreferences(context);
			editor.putInt("app", type);
			editor.commit();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	
	public static boolean isDebugMode(Context context) {
		// Defaults to false when the flag was never set.
		return readPreferences(context).getBoolean("debugMode", false);
	}
	
	public static boolean setDebugMode(Context context, boolean value) {
		boolean result = false;
		try {
			SharedPreferences.Editor editor = editPreferences(context);
			editor.putBoolean("debugMode", value);
			editor.commit();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}

	
	/**
	 * All reads and edits use the same file and MODE, so the getters see what the setters
	 * committed.
	 */
	private static SharedPreferences readPreferences(Context context) {
		return context.getSharedPreferences(fileName, MODE);
	}
	
	private static SharedPreferences.Editor editPreferences(Context context) {
		return readPreferences(context).edit();
	}
}
