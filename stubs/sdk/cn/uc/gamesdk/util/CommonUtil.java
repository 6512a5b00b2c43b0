/*
 * Stand-in for the UC game SDK's common helpers.
 */
package cn.uc.gamesdk.util;

import android.os.Environment;

public class CommonUtil {
	public static boolean isExternalStorageWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
