/*
 * Stand-in for the UC game SDK's environment report attached to error records: device, system
 * version and package.
 */
package cn.uc.gamesdk.util.env;

import android.content.Context;
import android.os.Build;

public class ContextHelper {
	public static String getEnvInfo(Context context) {
		String info = Build.MODEL + ";android " + Build.VERSION.RELEASE;
		return context == null ? info : info + ";" + context.getPackageName();
	}
}
