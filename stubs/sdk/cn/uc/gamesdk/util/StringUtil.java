/*
 * Stand-in for the UC game SDK's string helpers.
 */
package cn.uc.gamesdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isNotEmpty(String value) {
		return !isEmpty(value);
	}

	/**
	 * The current time in a SimpleDateFormat pattern, where "fff" also stands for milliseconds.
	 */
	public static String formatNow(String format) {
		return new SimpleDateFormat(format.replace("fff", "SSS"), Locale.US).format(new Date());
	}
}
